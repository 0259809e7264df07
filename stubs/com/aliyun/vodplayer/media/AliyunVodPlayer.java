// Stand-in for the Aliyun VOD player 3.x, over the platform's MediaPlayer: plays a local path or URL on a surface.
// A VOD id with a play credential needs Aliyun's VOD service to become a URL; that service can't be reached here,
// so such a source leaves the player in its Error state.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private PlayerState state = PlayerState.Idle;
    private boolean autoPlay;
    private boolean mute;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private final AliyunMediaInfo mediaInfo = new AliyunMediaInfo();
    /** Percent of the source buffered; a local file is whole from the start, a stream reports its progress. */
    private int bufferedPercent;

    private OnPreparedListener onPrepared;
    private OnFirstFrameStartListener onFirstFrameStart;
    private OnCompletionListener onCompletion;
    private OnRePlayListener onRePlay;
    private OnSeekCompleteListener onSeekComplete;
    private OnAutoPlayListener onAutoPlay;
    private OnLoadingListener onLoading;

    public AliyunVodPlayer(Context context) {
        mediaPlayer.setOnPreparedListener(mp -> {
            state = PlayerState.Prepared;
            mediaInfo.setDuration(mp.getDuration());
            applyScalingMode();
            if (onPrepared != null) onPrepared.onPrepared();
            if (autoPlay) {
                start();
                if (onAutoPlay != null) onAutoPlay.onAutoPlayStarted();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp.isLooping()) return;
            state = PlayerState.Completed;
            if (onCompletion != null) onCompletion.onCompletion();
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete();
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            bufferedPercent = percent;
            if (onLoading != null) onLoading.onLoadProgress(percent);
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onFirstFrameStart != null) {
                onFirstFrameStart.onFirstFrameStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && onLoading != null) {
                onLoading.onLoadStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && onLoading != null) {
                onLoading.onLoadEnd();
            }
            return false;
        });
        // Errors only change the state, and no error listener can be set here, whereas the SDK
        // reports errors to one, so callers must poll getPlayerState.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            state = PlayerState.Error;
            return true;
        });
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    /** The surface's size changed; MediaPlayer scales to the new size by itself. */
    public void surfaceChanged() {
    }

    public void prepareAsync(AliyunLocalSource source) {
        try {
            mediaPlayer.reset();
            state = PlayerState.Idle;
            mediaPlayer.setDataSource(source.getSource());
            bufferedPercent = source.getSource().contains("://") ? 0 : 100;
            mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            state = PlayerState.Error;
        }
    }

    /**
     * No listener is told: the SDK would resolve the id and credential through its VOD service,
     * then prepare or report an error.
     */
    public void prepareAsync(AliyunPlayAuth playAuth) {
        mediaPlayer.reset();
        state = PlayerState.Error;
    }

    public void start() {
        if (state != PlayerState.Prepared && state != PlayerState.Paused && state != PlayerState.Completed) return;
        mediaPlayer.start();
        state = PlayerState.Started;
    }

    public void pause() {
        if (state != PlayerState.Started) return;
        mediaPlayer.pause();
        state = PlayerState.Paused;
    }

    public void stop() {
        if (state == PlayerState.Idle || state == PlayerState.Error || state == PlayerState.Released) return;
        mediaPlayer.stop();
        state = PlayerState.Stopped;
    }

    /** Plays again from the start. */
    public void replay() {
        if (state == PlayerState.Idle || state == PlayerState.Error || state == PlayerState.Released
                || state == PlayerState.Stopped) {
            return;
        }
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
        state = PlayerState.Started;
        if (onRePlay != null) onRePlay.onReplaySuccess();
    }

    public void seekTo(int position) {
        if (state == PlayerState.Idle || state == PlayerState.Error || state == PlayerState.Released) return;
        mediaPlayer.seekTo(position);
    }

    public void release() {
        mediaPlayer.release();
        state = PlayerState.Released;
    }

    public boolean isPlaying() {
        return state == PlayerState.Started && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return state == PlayerState.Idle || state == PlayerState.Error || state == PlayerState.Released
                ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getBufferingPosition() {
        return getDuration() * bufferedPercent / 100;
    }

    public long getDuration() {
        return mediaInfo.getDuration();
    }

    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public int getVideoWidth() {
        return state == PlayerState.Released ? 0 : mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return state == PlayerState.Released ? 0 : mediaPlayer.getVideoHeight();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCirclePlay(boolean circlePlay) {
        mediaPlayer.setLooping(circlePlay);
    }

    public void setMuteMode(boolean mute) {
        this.mute = mute;
        if (state != PlayerState.Released) mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
        applyScalingMode();
    }

    private void applyScalingMode() {
        if (state != PlayerState.Prepared && state != PlayerState.Started && state != PlayerState.Paused) return;
        mediaPlayer.setVideoScalingMode(scalingMode == VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT
                ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }

    /** Caching while playing needs the VOD SDK's own downloader; MediaPlayer streams without a cache. */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    /**
     * Empty here, like disableNativeLog; the SDK switches its native player logging on and off.
     */
    public void enableNativeLog() {
    }

    public void disableNativeLog() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        onFirstFrameStart = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnRePlayListener(OnRePlayListener listener) {
        onRePlay = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        onAutoPlay = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        onLoading = listener;
    }
}
