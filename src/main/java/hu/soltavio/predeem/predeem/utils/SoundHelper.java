package hu.soltavio.predeem.predeem.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import hu.soltavio.predeem.predeem.R;

/**
 * Static sound players shared across the app. One player plays single notifications and a separate
 * one loops until stopped.
 */
public class SoundHelper {


    public static int ONE_MINUTE_NOTIFICATION = 1;
    public static int ARRIVE_SOON_NOTIFICATION = 2;
    public static int NORMAL_INDEFINITE_NOTIFICATION = 3;
    public static int ARRIVE_SOON_INDEFINITE_NOTIFICATION = 4;
    private static MediaPlayer mediaPlayer;
    /**
     * The sound that mediaPlayer plays.
     */
    private static int mediaPlayerSound;
    private static MediaPlayer indefiniteMediaPlayer;
    /**
     * Bound to the main Looper: the class may first be loaded on the push service's worker thread,
     * which has none.
     */
    private static Handler soundHandler = new Handler(Looper.getMainLooper());

    private static Runnable soundRunnable = new Runnable() {
        @Override
        public void run() {
            mediaPlayer.start();
        }
    };

    public static void playSound(Context context, int type) {
        // ONE_MINUTE_NOTIFICATION plays the small bell. Any other type plays the alarm sound.
        int sound = type == ONE_MINUTE_NOTIFICATION ? R.raw.small_bell : R.raw.alarm;
        // The player is created on the first call, and again when a call asks for another sound.
        if (mediaPlayer == null || mediaPlayerSound != sound) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(context, sound);
            mediaPlayerSound = sound;
        }
        // Start is posted to the handler so that stopIndefiniteSound can cancel a start that has
        // not run yet.
        soundHandler.post(soundRunnable);
    }

    /**
     * Releases and clears the looping player so the next start creates a fresh one. If
     * IllegalStateException is thrown, the exception is logged and the player is released all the
     * same.
     */
    public static void stopIndefiniteSound() {
        soundHandler.removeCallbacks(soundRunnable);
        if (indefiniteMediaPlayer != null) {
            try {
                if (indefiniteMediaPlayer.isPlaying()) {
                    indefiniteMediaPlayer.stop();
                }
                indefiniteMediaPlayer.reset();
                indefiniteMediaPlayer.release();
                indefiniteMediaPlayer = null;
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                indefiniteMediaPlayer.release();
                indefiniteMediaPlayer = null;
            }
        }
    }

    public static void startIndefiniteSound(Context context) {
        // Does nothing while a looping player already exists. The sound loops until
        // stopIndefiniteSound.
        if (indefiniteMediaPlayer == null) {
            indefiniteMediaPlayer = MediaPlayer.create(context, R.raw.small_bell);
            if (!indefiniteMediaPlayer.isPlaying()) {
                indefiniteMediaPlayer.setLooping(true);
                indefiniteMediaPlayer.start();
            }
        }
    }

    public static void startIndefiniteSound(Context context, int type) {
        if (indefiniteMediaPlayer == null) {
            // ARRIVE_SOON_INDEFINITE_NOTIFICATION has its own sound, and any other type uses the
            // small bell. The type is ignored if a looping player already exists.
            indefiniteMediaPlayer = MediaPlayer.create(context,
                    type == ARRIVE_SOON_INDEFINITE_NOTIFICATION ? R.raw.arrive_soon_indefinite
                            : R.raw.small_bell);
            if (!indefiniteMediaPlayer.isPlaying()) {
                indefiniteMediaPlayer.setLooping(true);
                indefiniteMediaPlayer.start();
            }
        }
    }
}
