/*
 * Encodes a byte array to Base64 text using a 64-character alphabet supplied by the caller. The
 * constructor works out the zero padding and the number of 3-byte groups. encodeToChars splits
 * each group into four 6-bit indices into that alphabet. encode wraps the result as a String.
 */
package com.seldeno.picent.app.common;

public class Base64Encoder {
    private byte[] input;
    private int inputLength = 0;
    private int padding;
    private int groupCount;
    private int paddedLength;

    /**
     * Example: 4 input bytes give padding 2, groupCount 2 and paddedLength 6, so the output has 8
     * characters ending in two '='; 6 bytes give padding 0 and 2 groups.
     */
    public Base64Encoder(byte[] input) {
        this.input = input;
        this.inputLength = input.length;
        if (this.inputLength % 3 == 0) {
            this.padding = 0;
            this.groupCount = this.inputLength / 3;
        } else {
            this.padding = 3 - this.inputLength % 3;
            this.groupCount = (this.inputLength + this.padding) / 3;
        }
        this.paddedLength = this.inputLength + this.padding;
    }

    public static String encode(byte[] bytes, String base64Chars) {
        char[] result = new Base64Encoder(bytes).encodeToChars(base64Chars);
        String resultString = "";
        for (int i = 0; i < result.length; i++) {
            resultString += result[i];
        }
        return resultString;
    }

    /**
     * Any value outside 0..63 maps to a space instead of indexing the map.
     */
    private char toBase64Char(byte b, char[] base64Map) {
        if (b >= 0 && b <= 0x3f) {
            return base64Map[b];
        }
        return ' ';
    }

    public final char[] encodeToChars(String base64Chars) {
        byte[] paddedArr = new byte[this.paddedLength];
        for (int i = 0; i < this.paddedLength; i++) {
            if (i < this.inputLength) {
                paddedArr[i] = input[i];
            } else {
                paddedArr[i] = 0x00;
            }
        }

        byte[] snCodeArr = new byte[groupCount * 4];
        char[] base64 = new char[groupCount * 4];

        for (int i = 0; i < groupCount; i++) {
            byte n1 = paddedArr[i * 3 + 0];
            byte n2 = paddedArr[i * 3 + 1];
            byte n3 = paddedArr[i * 3 + 2];

            // Each byte is masked before shifting, so the sign bits of a negative Java byte never
            // reach the index; all four results fall in 0..63.
            snCodeArr[i * 4 + 0] = (byte) ((n1 & 0xfc) >> 2);
            snCodeArr[i * 4 + 1] = (byte) ((byte) ((n1 & 0x03) << 4) + (byte) ((n2 & 0xf0) >> 4));
            snCodeArr[i * 4 + 2] = (byte) ((byte) ((n2 & 0x0f) << 2) + (byte) ((n3 & 0xc0) >> 6));
            snCodeArr[i * 4 + 3] = (byte) (n3 & 0x3f);
        }
        // The alphabet needs at least 64 characters, since indices run up to 63.
        char[] base64Map = base64Chars.toCharArray();
        for (int i = 0; i < groupCount * 4; i++) {
            base64[i] = toBase64Char(snCodeArr[i], base64Map);
        }

        // The '=' marks overwrite the characters built from the zero fill bytes, one for each
        // padding byte.
        if (padding == 1) {
            base64[groupCount * 4 - 1] = '=';
        } else if (padding == 2) {
            base64[groupCount * 4 - 1] = '=';
            base64[groupCount * 4 - 2] = '=';
        }
        return base64;
    }
}
