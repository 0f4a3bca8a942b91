/*
 * Abstract ad component that puts itself into its manager's ads table while being constructed.
 */
package app.game

import kotlinx.coroutines.Job

abstract class AdsComponent(val adManager: AdManager) {

  var job: Job? = null

  val children = ArrayList<Any>()

  init {
    adManager.ads[13] = this
  }

  abstract val isReady: Boolean?
}
