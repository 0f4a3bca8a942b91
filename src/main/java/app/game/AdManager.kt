package app.game

import app.ads.ZenvovelAd
import velravan.alexey.cinderella.GameApplicationSDK16
import kotlinx.coroutines.launch

class AdManager(val app: GameApplicationSDK16) {

    var lastLoadTime: Long = 0

    val priorities = ArrayList<Int>()

    val ads = HashMap<Int, AdsComponent?>()

    fun canShow(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // No ad counts as showable until cacheTimeoutMs has passed since lastLoadTime. After that,
        // one loaded instance among the priorities is enough.
        val isFresh = currentTimeMillis - lastLoadTime < app.cacheTimeoutMs
        if(isFresh) return false
        else {
            var isLoaded = false
            for(priority in priorities){
                val ad = ads[priority]
                // Every non-null entry in ads must be a ZenvovelAd, or this cast throws. Nothing
                // here catches it.
                if (ad != null && (ad as ZenvovelAd).instance != null) isLoaded = true
            }
            return isLoaded
        }
    }

    var loader = AdLoader(this)

    suspend fun loadAds(){
        app.logger.print("ADS", "startLoad ads")
        try {
            for(adPriority in priorities){
                val ad = ads[adPriority]
                app.logger.print("ADS", "adPriority = $adPriority  ads=${if(ad != null) "WORTIS" else null}")
                if(ad != null) {
                    // The SDK init job is started once per ad and kept in loader. Later passes
                    // only join it.
                    if (ad.loader == null) {
                        val zenvovelAd = ad as ZenvovelAd
                        ad.loader = zenvovelAd.owner.app.ioScope.launch {
                            app.zenvovel.InitZenvovelSdk()
                        }
                    }

                    ad.loader?.join()
                }
                // The walk stops at the first ad that has an instance or reports ready. Lower
                // priorities are left unloaded.
                if(ad != null && (ad as ZenvovelAd).instance != null) {
                    return
                } else if(ad?.isReady() == true) {
                    return
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun disposeAds() {
        for((_, ad) in ads){
            try{
                // Fails on an entry without an ad.
                ad!!
            } catch(e: Throwable){
                app.logger.logError(e)
            }
        }
    }

init{
    app.ioScope.launch(app.exceptionHandler) {
        SettingsInitJob()
    }
}
}
