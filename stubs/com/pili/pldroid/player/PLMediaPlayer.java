// Stand-in for the PLDroid player SDK: a player without a decoder or renderer. It keeps the
// player's state (source, prepared, playing, position from seeks and play time, looping) and
// calls the listeners the way the player does; it knows no duration or video size (0).
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;

public class PLMediaPlayer {

    /** error code reported when prepareAsync is called without a data source */
    public static final int ERROR_CODE_INVALID_URI = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String dataSource;
    private SurfaceHolder display;
    private boolean looping;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    /** position at the last start / seek / pause, in ms */
    private long position;
    private long startedAt;

    private OnPreparedListener onPreparedListener;
    /**
     * The video size, completion, info and buffering listeners are stored but never called in this
     * stub, whereas the SDK reports size changes, end of stream, info events and buffering
     * progress through them.
     */
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;

    public PLMediaPlayer(Context context) {
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.length() == 0) {
            throw new IOException("empty data source");
        }
        dataSource = path;
        prepared = false;
        playing = false;
        position = 0;
    }

    /**
     * Reports onPrepared on the main thread, or onError when there is no data source.
     */
    public void prepareAsync() {
        final String source = dataSource;
        final long requestedAt = SystemClock.elapsedRealtime();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (source == null) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(PLMediaPlayer.this, ERROR_CODE_INVALID_URI);
                    }
                    return;
                }
                // Any non-empty source counts as prepared without being opened; the SDK connects
                // to the stream first and reports a failure through onError instead.
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(PLMediaPlayer.this, (int) (SystemClock.elapsedRealtime() - requestedAt));
                }
            }
        });
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    public void stop() {
        playing = false;
        prepared = false;
        position = 0;
    }

    public void release() {
        stop();
        released = true;
        display = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void seekTo(long msec) {
        position = Math.max(0, msec);
        startedAt = SystemClock.elapsedRealtime();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        // With no duration, the position keeps growing with elapsed time for as long as playing is
        // true; the SDK stops at the end of the stream and calls onCompletion.
        if (playing) {
            return position + SystemClock.elapsedRealtime() - startedAt;
        }
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public long getVideoBitrate() {
        return 0;
    }

    public int getVideoFps() {
        return 0;
    }

    public HashMap<String, String> getMetadata() {
        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("source", dataSource);
        return metadata;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setWakeMode(Context context, int mode) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp, int preparedTime);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }
}
