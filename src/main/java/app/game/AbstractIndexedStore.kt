package app.game

/**
 * Keeps one array of GL ids per thread id (a program, a texture's names, a mesh's buffers). It
 * remembers the last thread looked up in cachedThreadId and its array in current.
 */
abstract class AbstractIndexedStore {
  var current: Any? = null
  var cache: Any? = null
  var cachedThreadId: Any? = null

  constructor() {
    cache = HashMap<Long,IntArray>()
  }

  /**
   * This leaves cache null, so idsForThread throws on its cast.
   */
  constructor(unused: Int)

  abstract fun clear()
  abstract fun indexOf(obj: Any?): Int
  abstract fun set(key: Any?,value: Any?)
  abstract fun removeAt(i: Int)
  abstract fun lastIndexOf(obj: Any?): Int
  abstract fun size(): Int
  abstract fun getEntry(i: Int,keyOrValue: Int): Any?
  abstract fun setValue(i: Int,obj: Any?): Any?
  abstract fun getMap(): MutableMap<Any?, Any?>?
  abstract fun createIds(): IntArray?
  companion object{
    // Returns true only if at least one key was removed.
    fun removeKeysNotIn(map: MutableMap<*, *>, collection: Collection<*>): Boolean {
      val size = map.size
      val iterator = map.keys.iterator()
      while (iterator.hasNext()) {
        if (!collection.contains(iterator.next())) {
          iterator.remove()
        }
      }
      if (size != map.size) {
        return true
      }
      return false
    }


    // Equal when the sizes match and set1 contains every element of obj. A contains check that
    // throws NullPointerException or ClassCastException counts as unequal.
    fun setEquals(set1: Set<*>,obj: Any?): Boolean {
      if (set1 === obj) {
        return true
      }
      if (obj !is Set<*>) {
        return false
      }
      val size:Int = set1.size
      try{
        if(size == obj.size){
          if(set1.containsAll(obj)){
            return true
          }
        }
      }
      catch(e:NullPointerException){
      }
      catch(e:ClassCastException){
      }
      return false
    }
  }
  fun currentIds():IntArray?{
    // Thread ID
    val threadId = Thread.currentThread().id
    return idsForThread(threadId)
  }
  @Suppress("UNCHECKED_CAST")
  @Synchronized
  fun idsForThread(id:Long):IntArray?{
    val idsByThread = cache as HashMap<Long,IntArray>
    val lastThreadId = cachedThreadId as Long?
    if(lastThreadId==null||id != lastThreadId){
      // Cleared first so a null createIds result makes the next call retry.
      cachedThreadId = null
      current = idsByThread[id]
      if(current==null){
        // Created only on a cache miss. A null result is never stored.
        current = createIds()
      }
      if(current!=null){
        idsByThread[id] = current as IntArray
        cachedThreadId = id
      }
    }
    return current as IntArray?
  }
  @Suppress("UNCHECKED_CAST")
  fun toArray(keyOrValue:Int,array:Array<Any?>):Array<Any?>{
    val size = size()
    var result = array
    if(result.size<size){
      result = java.lang.reflect.Array.newInstance(result.javaClass.getComponentType(),size) as Array<Any?>
    }
    var i  = 0
    while( i < size) {
      result[i] = getEntry(i, keyOrValue)
      i++
    }
    if(result.size>size){
      result[size] = null
    }
    return result
  }
}
