// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package T0;

public class BitmapLoadTask {
    public int currentPosition;
    public PlaybackListener listener;

    public void handlePlaybackError() {}
}
