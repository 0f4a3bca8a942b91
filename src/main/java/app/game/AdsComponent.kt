package app.game

abstract class AdsComponent(val adsControl: AdManager) {

  var job: Y3.f0_2? = null

  val children = ArrayList<Any>()

  init {
    // Registers in slot 13 before any subclass init runs. This replaces any earlier entry.
    adsControl.ads[13] = this
  }

  abstract val isReady: Boolean?
}
