package app.game;

// Request that hands the raw response bytes to its listener.
public final class ByteRequest extends u0.f_2 {
    public final u0.h_2 callback;

    public ByteRequest(String url, u0.h_2 callback, u0.g_2 errorListener) {
        super(url, errorListener);
        this.h = false;
        this.callback = callback;
    }

    /**
     * Passes the bytes on unchanged; a non-byte[] value throws ClassCastException.
     */
    @Override 
    public final void b(Object data) {
        byte[] data2 = (byte[]) data;
        this.callback.b(data2);
    }

    /**
     * Keeps the body unparsed and attaches the cache entry derived from the response.
     */
    @Override 
    public final androidx.room.f_2 h(androidx.room.f_2 networkResponse) {
        byte[] bytes = (byte[]) networkResponse.b;
        u0.a_2 cacheEntry = android.support.v4.media.session.a_2.o(networkResponse);
        return new androidx.room.f_2(bytes, cacheEntry);
    }
}
