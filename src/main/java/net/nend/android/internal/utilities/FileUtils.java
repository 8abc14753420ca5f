/*
 * Writes strings to files as UTF-8 bytes.
 */
package net.nend.android.internal.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * Writes the content to the file as UTF-8, replacing what it held.
     */
    public static void writeString(String content, File file) throws IOException {
        // Try-with-resources closes the stream even when write throws; the IOException still
        // reaches the caller.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
