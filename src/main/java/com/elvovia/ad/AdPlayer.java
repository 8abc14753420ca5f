package com.elvovia.ad;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The ad's video player: a MediaPlayer and the state that the view's playback methods read.
 * It is prepared as soon as it is made; onReady runs once it is prepared.
 */
public class AdPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    public static final int STATE_PREPARING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_ERROR = 7;
    public static final int STATE_RELEASED = 8;

    @NonNull public final MediaPlayer mediaPlayer = new MediaPlayer();
    @NonNull private final Context context;
    @NonNull private final Uri uri;
    @Nullable private final Runnable onReady;
    public int state;

    public AdPlayer(@NonNull Context context, @NonNull Uri uri, @Nullable Runnable onReady) {
        this.context = context;
        this.uri = uri;
        this.onReady = onReady;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        prepare();
    }

    private void prepare() {
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
        } catch (Exception e) {
            ErrorLogger.log(e);
            state = STATE_ERROR;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = STATE_READY;
        if (onReady != null) {
            onReady.run();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = STATE_COMPLETED;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = STATE_ERROR;
        return true;
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    // A completed video is not played again until reset.
    public void play() {
        if (state == STATE_READY || state == STATE_PAUSED) {
            mediaPlayer.start();
            state = STATE_PLAYING;
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
    }

    public void stop() {
        if (state >= STATE_READY && state <= STATE_COMPLETED) {
            mediaPlayer.stop();
            state = STATE_STOPPED;
        }
    }

    public void release() {
        mediaPlayer.release();
        state = STATE_RELEASED;
    }

    // Back to the start: the source is prepared again.
    public void reset() {
        if (state != STATE_RELEASED) {
            mediaPlayer.reset();
            prepare();
        }
    }

    public void setMuted(boolean muted) {
        if (state != STATE_RELEASED) {
            mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }
}
