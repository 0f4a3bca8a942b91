// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.inmobi.media;

public class L8 {
    public static void a(L8 target, android.media.MediaPlayer player) {}
    public static boolean b(L8 target, android.media.MediaPlayer player, int what, int extra) { return false; }
}
