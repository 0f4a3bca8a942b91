// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package U0;

public enum b_2 {
    INTERNET_UNAVAILABLE_AT_SHOW, NO_AD_FOUND, ASSET_MISSING
}
