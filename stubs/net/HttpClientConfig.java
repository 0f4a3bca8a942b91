// Stand-in for an outside HTTP library class (not the real library): only the members the game's dispatchers call.
package net;

public class HttpClientConfig {
}
