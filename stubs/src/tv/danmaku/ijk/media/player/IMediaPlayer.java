// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player.IMediaPlayer): the player type handed to
// the listeners of com.upyun.upplayer.widget.UpVideoView, and those listeners.
package tv.danmaku.ijk.media.player;

/**
 * Declares no playback methods, unlike ijkplayer's IMediaPlayer.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
