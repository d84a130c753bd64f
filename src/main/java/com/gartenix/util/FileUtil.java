/*
 * Reads whole streams or files into UTF-8 strings. readFile opens the file and closes it in every
 * case, and turns any read failure into null. readStream leaves the stream open for its caller.
 */
package com.gartenix.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    /**
     * Reads the stream to its end as UTF-8 text. The caller closes it.
     */
    public static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1){
            out.write(buffer, 0, len);
        }
        // Decoding once at the end, not per buffer, keeps intact a multi-byte character that
        // straddles two 8192-byte reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Returns null when the file can't be read.
     */
    public static String readFile(String path) {
        try (InputStream is = new FileInputStream(path)) {
            return readStream(is);
        } catch (IOException e) {
            return null;
        }
    }
}
