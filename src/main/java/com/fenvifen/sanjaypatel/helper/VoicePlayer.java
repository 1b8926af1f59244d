package com.fenvifen.sanjaypatel.helper;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one voice at a time for the kids adapters: a new voice stops and releases the one before.
 */
public class VoicePlayer {
    private static final String TAG = "VoicePlayer";
    private MediaPlayer mediaPlayer;

    /**
     * Stops the voice playing now, if any, then streams the given file from the uploads folder.
     */
    public void play(String uploadsUrl, String voice) {
        stop();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(uploadsUrl + voice);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed");
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
