/*
 * Holds the meshes of a 3D model and builds them in one of three ways. It can load them from a
 * resource through Defaults.loadModel, either at once or queued as a ModelLoadTask. It can also
 * build them from one scroller or from a list of scrollers. Models built from scrollers are marked
 * loaded at once and passed through convertMeshes, which swaps each MeshBuffers for a GpuMesh and
 * keeps the original when the swap fails. toString builds its text once and caches it.
 */
package app.game

class Model3D {
  var meshes: ArrayList<TouchItem>
  val name: String
  val source: String
  var isLoaded: Boolean = false
  var showBackFaces: Boolean
  var preScale: Float
  val renderer: GameRenderer
  val textureScale: Float

  constructor( renderer: GameRenderer ) {

    this.showBackFaces = false
    this.preScale = 1f
    this.textureScale = 1f
    this.renderer = renderer
    this.meshes = ArrayList<TouchItem>()
    this.name = ""
    this.source = ""
  }


  constructor( renderer: GameRenderer, resId: Int, preScale: Float = 1f, visible: Boolean = false, background: Boolean = true ) : this(renderer) {
    this.preScale = preScale
    // With background true, a ModelLoadTask goes on the app's task queue. Otherwise
    // Defaults.loadModel is called directly on this thread.
    if (background) renderer.application.taskQueue.launch(ModelLoadTask(resId, this, visible, renderer)) else Defaults.loadModel(resId, this, visible, renderer.application)
  }

  constructor(renderer: GameRenderer, scroller: Scroller, baseScale: Float = 1f, beforeCombine: ((FloatArray) -> Unit)? = null, doScale: Boolean = false) : this(renderer) {
    // With doScale, the scale is baseScale divided by 30000 / scroller.scale. For baseScale 1 and
    // scroller.scale 15000 this gives 1 / 2 = 0.5.
    val mesh = Mesh(scroller, when { doScale -> baseScale / (30000 / scroller.scale); else -> baseScale })
    // beforeCombine runs on each FloatArray in the mesh's vertexData before the mesh is wrapped.
    beforeCombine?.let { mesh.vertexData.forEach(beforeCombine) }
    meshes = arrayListOf<TouchItem>(MeshBuffers(mesh))
    isLoaded = true
    convertMeshes()
  }

  constructor( renderer: GameRenderer, scrollers: List<Scroller> ) : this(renderer) {
    val minScale: Float? = scrollers.minOfOrNull { it.scale }
    // All meshes share one scale taken from the smallest scroller scale. Scales 15000 and 30000
    // give 1 / (30000 / 15000) = 0.5 for both. An empty list gives 1.0 and no meshes.
    val meshScale = if (minScale == null) 1.0f else 1.0f / (30000 / minScale)
    meshes = scrollers.map { Mesh(it, meshScale) }.map(::MeshBuffers).toCollection(ArrayList<TouchItem>())
    isLoaded = true
    convertMeshes()
  }

  fun convertMeshes() {
    val list: ArrayList<TouchItem> = meshes
    list.indices.forEach { i ->
      val item: TouchItem = list[i]
      if (item is MeshBuffers) {
        // If building the GpuMesh throws, the stack trace is printed and the MeshBuffers entry
        // stays in place.
        val converted: TouchItem? = try {
          GpuMesh(item)
        } catch (e: Throwable) {
          e.printStackTrace()
          null
        }
        if (converted != null) {
          list[i] = converted
        }
      }
    }
  }

  /**
   * The cached text is built on the first toString call and never rebuilt, so later changes to
   * isLoaded or preScale do not appear in it.
   */
  private var cachedString: String? = null
  override fun toString(): String {
    if (cachedString != null) return cachedString!!
    return ("Model3D  $name  $source\nisLoaded=$isLoaded" + "\nshowBackFaces=$showBackFaces" + "\nstartIndex=0" + "\npreScale=$preScale" + "\ntextureScale=$textureScale" + "\nMeshs" + ":").also { s ->
      cachedString = s
    }
  }
}
