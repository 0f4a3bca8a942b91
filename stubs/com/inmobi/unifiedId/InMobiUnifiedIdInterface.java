// Stand-in for an outside ad SDK class (not the real SDK): only the members the game's dispatchers call.
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {
}
