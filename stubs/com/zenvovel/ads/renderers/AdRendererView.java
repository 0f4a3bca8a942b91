// Stand-in for a Zenvovel ad SDK class (not the real SDK): only the members the game calls.
package com.zenvovel.ads.renderers;

public class AdRendererView {
}
