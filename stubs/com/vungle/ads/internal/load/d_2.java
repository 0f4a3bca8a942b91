// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.vungle.ads.internal.load;

public class d_2 {
}
