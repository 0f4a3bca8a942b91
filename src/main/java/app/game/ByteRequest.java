/*
 * Fetches a URL through Volley and yields the response body unchanged: parseNetworkResponse wraps
 * the bytes in a success on Volley's worker thread, then Volley hands that result to
 * deliverResponse, which passes it to the stored listener.
 */
package app.game;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

// Request that hands the raw response bytes to its listener.
public final class ByteRequest extends Request<byte[]> {
    public final Response.Listener<byte[]> callback;

    public ByteRequest(String url, Response.Listener<byte[]> callback, Response.ErrorListener errorListener) {
        super(url, errorListener);
        // Turns off Volley's cache for this request, so each run reaches the network.
        setShouldCache(false);
        this.callback = callback;
    }

    @Override 
    public final void deliverResponse(byte[] data) {
        this.callback.onResponse(data);
    }

    @Override 
    public final Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
        byte[] bytes = networkResponse.data;
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
        return Response.success(bytes, cacheEntry);
    }
}
