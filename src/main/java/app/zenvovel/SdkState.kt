/*
 * Holds the ad slot's state for AdsComponent: a started flag, an app key that defaults to the
 * app's package name, and the loaded ad.
 */
package app.zenvovel

import app.game.AdManager
import app.game.AdsComponent

/**
 * The Zenvovel ad slot: the SDK's init state, its app key and the loaded full-screen ad.
 */
class SdkState(adManager: AdManager) : AdsComponent(adManager) {
    @JvmField var started = false
    @JvmField var appKey: String = adManager.app.packageName
    var fullscreenAd: FullscreenAd? = null

    /**
     * Null while no ad is loaded; otherwise the loaded ad's own isAvailable.
     */
    override val isReady: Boolean?
        get() = fullscreenAd?.isAvailable()
}
