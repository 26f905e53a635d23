package com.movie.heaven.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files and the external storage.
 */
public class FileUtil {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The file's text (UTF-8), or null when it cannot be read.
     */
    public static String readFile(String fileName) {
        File file = new File(fileName);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates the file and its folders when missing.
     */
    public static void createFile(String fileName) throws IOException {
        File file = new File(fileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("Cannot create " + file);
        }
    }

    /**
     * Replaces the file's text with content (UTF-8).
     */
    public static void writeFile(String content, String fileName) throws IOException {
        try (OutputStream out = new FileOutputStream(fileName)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
