/*
 * Abstract vertex data that also implements the indexed-store operations over the map that
 * getCache returns, using the map's iteration order as the index. Each index-based call copies the
 * entry, key or value set into a new list. Each call therefore costs time linear in the map size,
 * and results change if that order changes.
 */
package app.game;

/**
 * A mesh's vertex data: binds its positions, normals and texture coordinates to a program's
 * attribute index, and gives its vertex count.
 */
public abstract class TouchItem extends AbstractIndexedStore {
    public boolean hasTexCoords;
    public boolean hasNormals;
    public int vertexCount;

    public abstract void bindTexCoords(ShaderProgram2 prog, int index);
    public abstract void bindNormals(ShaderProgram2 prog, int index);
    public abstract void bindVertices(ShaderProgram2 prog, int index);

    // The store's map members, over the per-thread cache.
    @SuppressWarnings("unchecked")
    private java.util.Map<Object, Object> map() { return (java.util.Map<Object, Object>) getCache(); }
    /**
     * Throws IndexOutOfBoundsException when i is outside 0 to size minus 1.
     */
    private java.util.Map.Entry<Object, Object> entry(int i) { return new java.util.ArrayList<>(map().entrySet()).get(i); }
    @Override public void clear() { map().clear(); }
    @Override public int indexOf(Object obj) { return new java.util.ArrayList<>(map().keySet()).indexOf(obj); }
    @Override public void set(Object key, Object value) { map().put(key, value); }
    @Override public void removeAt(int i) { map().remove(entry(i).getKey()); }
    /**
     * The search runs over the values, while indexOf searches the keys.
     */
    @Override public int lastIndexOf(Object obj) { return new java.util.ArrayList<>(map().values()).indexOf(obj); }
    @Override public int size() { return map().size(); }
    @Override public Object getEntry(int i, int keyOrValue) { return keyOrValue == 0 ? entry(i).getKey() : entry(i).getValue(); }
    /**
     * The entry comes from entrySet, so setValue writes through to the map and returns the old
     * value.
     */
    @Override public Object setValue(int i, Object obj) { return entry(i).setValue(obj); }
    @Override public java.util.Map<Object, Object> getMap() { return map(); }

}
