package com.fenvifen.sanjaypatel.helper;

import android.content.Context;
import android.media.MediaPlayer;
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

    /**
     * Plays one of the app's short tones (R.raw). Its player is released when the tone ends, and
     * nothing plays when no player can be made.
     */
    public static void playTone(Context context, int tone) {
        MediaPlayer player = MediaPlayer.create(context, tone);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
