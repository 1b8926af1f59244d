package com.fenvifen.sanjaypatel.helper;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Small jobs shared by the screens.
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /**
     * Saves url as dirPath/fileName on the calling thread, creating the folder. Failures are only
     * logged.
     */
    public static void downloadFile(String url, String dirPath, String fileName) {
        try {
            File dir = new File(dirPath);
            dir.mkdirs();
            try (InputStream input = new URL(url).openStream();
                 OutputStream output = new FileOutputStream(new File(dir, fileName))) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
