// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.data;

public class DataManager {
    public static void b(int age, android.content.SharedPreferences.Editor editor) {}
    public static void a(com.zenvovel.ads.user.UserGender gender, android.content.SharedPreferences.Editor editor) {}
    public static void c(java.util.Set<String> keywords, android.content.SharedPreferences.Editor editor) {}
}
