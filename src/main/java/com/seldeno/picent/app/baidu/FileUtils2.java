/*
 * Loads a whole file into memory for the Baidu clients, which then send it base64-encoded.
 */
package com.seldeno.picent.app.baidu;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the Baidu clients.
 */
public class FileUtils2 {

    /**
     * The whole file as bytes.
     */
    public static byte[] readFileBytes(String filePath) throws IOException {
        try (InputStream in = new FileInputStream(filePath); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks until read returns -1; an empty file yields an empty array, and
            // a missing file throws.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }
}
