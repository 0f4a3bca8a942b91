package app.game

/**
 * Keeps one program array per thread id. It remembers the last thread looked up in cachedThreadId
 * and its array in current.
 */
abstract class AbstractIndexedStore {
  var current: Any? = null
  var cache: Any? = null
  var cachedThreadId: Any? = null

  constructor() {
    cache = HashMap<Long,IntArray>()
  }

  /**
   * This leaves cache null, so programForThread throws on its cast.
   */
  constructor(unused: Int)

  abstract fun clear()
  abstract fun indexOf(obj: Any?): Int
  abstract fun set(obj: Any?,obj2: Any?)
  abstract fun removeAt(i: Int)
  abstract fun lastIndexOf(obj: Any?): Int
  abstract fun size(): Int
  abstract fun getEntry(i: Int,i2: Int): Any?
  abstract fun setValue(i: Int,obj: Any?): Any?
  abstract fun getMap(): MutableMap<Any?, Any?>?
  abstract fun createProgram(): IntArray?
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
      val obj2 = obj
      val i:Int = set1.size
      try{
        if(i == obj2.size){
          if(set1.containsAll(obj2)){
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
  fun currentProgram():IntArray?{
    // Thread ID
    val threadId = Thread.currentThread().id
    return programForThread(threadId)
  }
  @Suppress("UNCHECKED_CAST")
  @Synchronized
  fun programForThread(id:Long):IntArray?{
    val _cache = cache as HashMap<Long,IntArray>
    val cache_id = cachedThreadId as Long?
    if(cache_id==null||id != cache_id){
      // Cleared first so a null createProgram result makes the next call retry.
      cachedThreadId = null
      current = _cache[id]
      if(current==null){
        // Created only on a cache miss. A null result is never stored.
        current = createProgram()
      }
      if(current!=null){
        _cache[id] = current as IntArray
        cachedThreadId = id
      }
    }
    return current as IntArray?
  }
  @Suppress("UNCHECKED_CAST")
  fun toArray(offset:Int,array:Array<Any?>):Array<Any?>{
    val arraySize2 = size()
    var _array = array
    if(_array.size<arraySize2){
      _array = java.lang.reflect.Array.newInstance(_array.javaClass.getComponentType(),arraySize2) as Array<Any?>
    }
    var i2  = 0
    while( i2 < arraySize2) {
      _array[i2] = getEntry(i2, offset)
      i2++
    }
    if(_array.size>arraySize2){
      _array[arraySize2] = null
    }
    return _array
  }
}
