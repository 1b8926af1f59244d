package com.fenvifen.sanjaypatel.helper;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small jobs shared by the screens.
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /**
     * Saves url as dirPath/fileName, creating the folder, on a background thread, so it may be
     * called from the main thread. The file is written under a temporary name and renamed when
     * complete, so a reader never finds half a file under fileName. Failures are only logged.
     */
    public static void downloadFile(final String url, final String dirPath, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, dirPath, fileName);
            }
        }, TAG).start();
    }

    private static void download(String url, String dirPath, String fileName) {
        HttpURLConnection connection = null;
        File partFile = null;
        try {
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                Log.e(TAG, "Cannot create " + dirPath);
                return;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "Download of " + url + " answered " + connection.getResponseCode());
                return;
            }
            partFile = File.createTempFile("download", ".part", dir);
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(partFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            }
            if (partFile.renameTo(new File(dir, fileName))) {
                partFile = null;
            } else {
                Log.e(TAG, "Cannot save " + fileName + " in " + dirPath);
            }
        } catch (Exception e) {
            Log.e(TAG, "Download of " + url + " failed", e);
        } finally {
            if (partFile != null) {
                partFile.delete();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
