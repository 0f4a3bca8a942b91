/*
 * Holds promo state: the apps to promote, the exit ad, the file whose image is loaded, the image
 * size and its bitmap. appToPromoteFile is read live from myAds, so it changes as the list fills.
 * callback is built once with this object and the AdManager.
 */
package app.game

import android.graphics.Bitmap
import dispatch.DispatchRunnable

/**
 * The "my ads" promo image: the apps named by ad_settings.txt, the one whose image is wanted and
 * the one whose image is loaded.
 */
class PromoImageTask(adManager: AdManager) {
    val myAds = ArrayList<String>()
    var exitAd: String? = null
    // The first promoted app, or null when ad_settings.txt names none.
    val appToPromoteFile: String? get() = myAds.firstOrNull()
    var loadedAppFile: String? = null
    var adImageSize = 0
    var promoBitmap: Bitmap? = null
    // Runs after the image download and loads it into promoBitmap.
    val callback = DispatchRunnable(kind = 4, target = this, arg = adManager)
}
