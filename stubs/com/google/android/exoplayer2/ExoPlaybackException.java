// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
