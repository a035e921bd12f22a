package com.seldeno.picent.app.utils.gif;

import java.io.IOException;
import java.io.OutputStream;

/**
 * LZW 编码器
 */
public class LzwEncoder {
    private static final int EOF = -1;
    static final int INIT_BITS = 12;
    static final int HASH_SIZE = 5003;

    private int width;
    private int height;
    private int initCodeSize;

    private int remaining;
    private int pixelIndex;

    private byte[] pixels;

    int curBits;
    int maxCode;
    int clearCode;
    int endOfInfo;
    int initBits;
    int freeEnt;
    int bufCount;
    int hashSize;

    boolean clearFlag;

    int hashShift;

    int MAX_MAX_CODE;

    int[] hashKeys;
    int[] codeTable;

    int curAccum;
    int bitCount;

    // Define the storage for the packet accumulator
    int[] masks;
    byte[] accumBuf;

    LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
        this.hashShift = INIT_BITS;
        this.MAX_MAX_CODE = 1 << INIT_BITS;
        this.hashKeys = new int[5003];
        this.codeTable = new int[5003];
        this.hashSize = 5003;
        this.freeEnt = 0;
        this.clearFlag = false;
        this.curAccum = 0;
        this.bitCount = 0;

        int[] ints = {0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535};
        this.masks = ints;

        this.accumBuf = new byte[256];

        this.width = width;
        this.height = height;

        this.pixels = pixels;
        // GIF requires a minimum LZW code size of at least 2, even for 1-bit images.
        this.initCodeSize = Math.max(2, colorDepth);
    }

    // Return the next pixel from the image
    private int nextPixel() {
        if (this.remaining == 0) {
            return EOF;
        }
        --this.remaining;
        // Masking reads the byte as an unsigned color index from 0 to 255.
        return this.pixels[this.pixelIndex++] & 0xff;
    }

    // Add a character to the end of the current packet, and if it is 254 characters,
    // flush the packet to disk.
    void writeByte(byte c, OutputStream outs) throws IOException {
        this.accumBuf[this.bufCount++] = c; // buffer size 256 in .gif
        if (this.bufCount >= 254) {
            this.flushPacket(outs);
        }
    }

    // table clear for block compress
    void emitClear(OutputStream outs) throws IOException {
        this.clearHashTable(this.hashSize);
        this.freeEnt = this.clearCode + 2;
        this.clearFlag = true;
        this.output(this.clearCode, outs);
    }

    // Clear out the hash table
    void clearHashTable(int hsize) {
        // -1 marks an empty slot, because real keys are never negative.
        for (int i = 0; i < hsize; ++i) hashKeys[i] = -1;
    }

    //Algorithm: use open addressing double hashing (no chaining) on the
    // prefix code / next character combination. We do a variant of Knuth's
    // algorithm D (vol. 3, sec. 6.4) along with G. Knott's relatively-prime
    // secondary probe. Here, the modular division first probe is gives way
    // to a faster exclusive-or manipulation. Also do block compression with
    // an adaptive reset, whereby the code table is cleared when the compression
    // ratio decreases, but after the table fills. The variable-length output
    // codes are reevaluated.

    void compress(int init_bits, OutputStream outputStream) throws IOException {
        this.initBits = init_bits;
        this.clearFlag = false;
        this.curBits = this.initBits;
        this.maxCode = maxCodeFor(this.curBits);
        // Shift binds looser than minus, so this is 1 << (initBits - 1). With colorDepth 8, encode
        // passes 9, giving clearCode 256, endOfInfo 257, first free code 258 and maxCode 511.
        this.clearCode = 1 << this.initBits - 1;
        this.endOfInfo = this.clearCode + 1;
        this.freeEnt = this.clearCode + 2;
        this.bufCount = 0;

        int ent = this.nextPixel();
        int hshift = 0;
        int fcode = this.hashSize;
        // With hashSize 5003 the loop doubles four times to 80048, so hshift ends as 8 - 4 = 4.
        // Then pixel << 4 ^ ent stays below 4096, inside the 5003 slots.
        while (fcode < 65536) {
            hshift += 1;
            fcode *= 2;
        }
        hshift = 8 - hshift;                    // set hash code range bound

        fcode = this.hashSize;
        this.clearHashTable(fcode);

        this.output(this.clearCode, outputStream);

        int disp;
        int curPixel;
        outer_loop:
        while ((curPixel = this.nextPixel()) != EOF) {
            // The key packs prefix code and pixel, which is unique because ent is below 4096. For
            // example, pixel 3 with ent 258 gives 3 * 4096 + 258 = 12546.
            fcode = (curPixel << this.hashShift) + ent;
            int i = curPixel << hshift ^ ent;           // xor hshifting
            if (this.hashKeys[i] == fcode) {
                ent = this.codeTable[i];
                continue;
            } else if (this.hashKeys[i] >= 0) {         // non-empty slot
                // secondary hash (after G. Knott)
                disp = this.hashSize - i;
                if (i == 0) {
                    disp = 1;
                }
                do {
                    if ((i -= disp) < 0) {
                        i += this.hashSize;
                    }

                    if (this.hashKeys[i] == fcode) {
                        ent = this.codeTable[i];
                        continue outer_loop;
                    }
                } while (this.hashKeys[i] >= 0);
            }
            this.output(ent, outputStream);
            ent = curPixel;
            // A full table of 4096 codes is not extended. A clear code is emitted, and coding
            // restarts at initBits width.
            if (this.freeEnt < MAX_MAX_CODE) {
                this.codeTable[i] = this.freeEnt++; // code -> hashtable
                this.hashKeys[i] = fcode;
            } else {
                this.emitClear(outputStream);
            }
        }

        // Put out the final code
        this.output(ent, outputStream);
        this.output(this.endOfInfo, outputStream);
    }

    void encode(OutputStream os) throws IOException {
        // This first byte is the LZW minimum code size. Codes start one bit wider.
        os.write(this.initCodeSize);          // 写入图像深度
        // pixels must hold at least width * height entries.
        this.remaining = this.width * this.height; // reset navigation variables
        this.pixelIndex = 0;
        this.compress(this.initCodeSize + 1, os);
        // A zero-length sub-block ends the image data.
        os.write(0);
    }

    // Flush the packet to disk, and reset the accumulator
    void flushPacket(OutputStream outputStream) throws IOException {
        if (this.bufCount > 0) {
            // Each GIF data sub-block is a length byte followed by up to 255 data bytes.
            outputStream.write(this.bufCount);
            outputStream.write(this.accumBuf, 0, this.bufCount);
            this.bufCount = 0;
        }
    }

    // Output the given code.
    // Inputs: code:  A n_bits-bit integer.  If == -1, then EOF.  This assumes that n_bits =< wordsize - 1.
    // Outputs: Outputs code to the file.
    // Assumptions: Chars are 8 bits long.
    void output(int code, OutputStream outputStream) throws IOException {
        // Keeps only the bitCount bits still pending from the previous code, so the new code is
        // placed right above them.
        this.curAccum &= this.masks[this.bitCount];

        if (this.bitCount > 0) {
            this.curAccum |= code << this.bitCount;
        } else {
            this.curAccum = code;
        }

        this.bitCount += this.curBits;

        while (this.bitCount >= 8) {
            this.writeByte((byte) (this.curAccum & 0xff), outputStream);
            this.curAccum >>= 8;
            this.bitCount -= 8;
        }

        // If the next entry is going to be too big for the code size,
        // then increase it, if possible.

        if (this.freeEnt > this.maxCode || this.clearFlag) {
            if (this.clearFlag) {
                this.maxCode = maxCodeFor(this.curBits = this.initBits);
                this.clearFlag = false;
            } else {
                ++this.curBits;
                // At 12 bits maxCode becomes 4096, so the width never grows past 12.
                if (this.curBits == this.hashShift) {
                    this.maxCode = this.MAX_MAX_CODE;
                } else {
                    this.maxCode = maxCodeFor(this.curBits);
                }
            }
        }

        if (code == this.endOfInfo) {
            // At EOF, write the rest of the buffer.
            while (this.bitCount > 0) {
                this.writeByte((byte) (this.curAccum & 0xff), outputStream);
                this.curAccum >>= 8;
                this.bitCount -= 8;
            }

            this.flushPacket(outputStream);
        }
    }

    final int maxCodeFor(int nBits) {
        // nBits -> (1<<nBits)-1
        return (1 << nBits) - 1;
    }
}
