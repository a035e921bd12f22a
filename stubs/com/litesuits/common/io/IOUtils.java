// Stand-in for LiteCommon 1.x: IOUtils (com.litesuits.common.io, a copy of commons-io IOUtils);
// copy(in, out) returns the bytes copied (-1 above 2 GB).
package com.litesuits.common.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOUtils {

    private IOUtils() {
    }

    public static int copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0;
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count > Integer.MAX_VALUE ? -1 : (int) count;
    }
}
