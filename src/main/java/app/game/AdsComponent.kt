package app.game

import kotlinx.coroutines.Job

abstract class AdsComponent(val adsControl: AdManager) {

  var job: Job? = null

  val children = ArrayList<Any>()

  init {
    // Registers in slot 13 before any subclass init runs. This replaces any earlier entry.
    adsControl.ads[13] = this
  }

  abstract val isReady: Boolean?
}
