/*
 * Two calls on a loaded ad: isAvailable, which SdkState reports as its readiness, and showAd over
 * an activity.
 */
package app.zenvovel

import android.app.Activity

/**
 * A loaded full-screen (interstitial) ad of the ad SDK.
 */
interface FullscreenAd {
    fun isAvailable(): Boolean
    fun showAd(activity: Activity)
}
