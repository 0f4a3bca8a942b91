// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads;

public class AdSettings {
    public static void setChildDirected(android.content.Context context, boolean childDirected) {}
    public static void setMaxAdContentRating(android.content.Context context, AdContentRating rating) {}
    public static void e(AdContentRating rating, android.content.SharedPreferences.Editor editor) {}
}
