// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.config;

public class a_2 {
    public static void c(com.zenvovel.ads.config.models.a_2 config, android.content.SharedPreferences.Editor editor) {}
}
