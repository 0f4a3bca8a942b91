/*
 * Backs an indexed store with the map that getCache() returns, and takes its id array from the
 * texture. Position-based members copy the map's entries, keys or values into a fresh list on each
 * call, so positions follow the map's iteration order and each lookup costs time linear in its
 * size.
 */
package app.game;

public final class CachedIntArrayProvider extends AbstractIndexedStore {
    public final Texture texture;

    public CachedIntArrayProvider(Texture texture) {
        super();
        this.texture = texture;
    }

    /**
     * Each call delegates to the texture's create.
     */
    @Override
    public final int[] createIds() {
        return texture.create();
    }

    // The store's map members, over the per-thread cache.
    @SuppressWarnings("unchecked")
    private java.util.Map<Object, Object> map() { return (java.util.Map<Object, Object>) getCache(); }
    /**
     * An index below zero or at least size() throws IndexOutOfBoundsException.
     */
    private java.util.Map.Entry<Object, Object> entry(int i) { return new java.util.ArrayList<>(map().entrySet()).get(i); }
    @Override public void clear() { map().clear(); }
    @Override public int indexOf(Object obj) { return new java.util.ArrayList<>(map().keySet()).indexOf(obj); }
    @Override public void set(Object key, Object value) { map().put(key, value); }
    @Override public void removeAt(int i) { map().remove(entry(i).getKey()); }
    /**
     * Searches values rather than keys, giving the first matching position or -1.
     */
    @Override public int lastIndexOf(Object obj) { return new java.util.ArrayList<>(map().values()).indexOf(obj); }
    @Override public int size() { return map().size(); }
    @Override public Object getEntry(int i, int keyOrValue) { return keyOrValue == 0 ? entry(i).getKey() : entry(i).getValue(); }
    @Override public Object setValue(int i, Object obj) { return entry(i).setValue(obj); }
    @Override public java.util.Map<Object, Object> getMap() { return map(); }
}
