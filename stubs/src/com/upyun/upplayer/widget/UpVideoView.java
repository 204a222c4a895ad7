// Stand-in for the UpYun player's UpVideoView (com.upyun.upplayer.widget.UpVideoView): a FrameLayout handing
// on to the framework's android.widget.VideoView, with the ijkplayer listener types bridged from VideoView's
// MediaPlayer listeners.
package com.upyun.upplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class UpVideoView extends FrameLayout {
    /** IRenderView.AR_MATCH_PARENT: the picture is stretched to the view instead of keeping its shape. */
    private static final int AR_MATCH_PARENT = 3;

    private final VideoView videoView;
    /** The player handed to the listeners; the callers ask nothing of it. */
    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private MediaPlayer mediaPlayer;
    private boolean autoStart;
    private int aspectRatio;
    private IMediaPlayer.OnPreparedListener preparedListener;

    public UpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Only match-parent stretching is handled, and any other ratio gets VideoView's
                // own fit-inside measuring; ijkplayer's view also fills, wraps, or forces 16:9 and
                // 4:3.
                if (aspectRatio == AR_MATCH_PARENT) {
                    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        };
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (autoStart) {
                    videoView.start();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(player);
                }
            }
        });
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(player);
            }
        });
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(player, what, extra);
            }
        });
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    /** Starts playback as soon as the video is prepared. */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        videoView.requestLayout();
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /** The tracks of the prepared video; none before it is prepared. */
    public MediaPlayer.TrackInfo[] getTrackInfo() {
        return mediaPlayer == null ? new MediaPlayer.TrackInfo[0] : mediaPlayer.getTrackInfo();
    }

    /** Stops playback and frees the player; a new path must be set to play again. */
    public void release(boolean clearTargetState) {
        // clearTargetState is ignored here, whereas in ijkplayer's view it decides whether the
        // target play state is reset as well.
        mediaPlayer = null;
        videoView.stopPlayback();
    }
}
