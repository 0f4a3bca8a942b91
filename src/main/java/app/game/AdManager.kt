package app.game

import app.ads.AdRunnable
import app.zenvovel.InitZenvovelSdk
import app.zenvovel.SdkState
import velravan.alexey.cinderella.GameApplicationSDK16
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import kotlin.jvm.internal.Ref

class AdManager(@JvmField val app: GameApplicationSDK16) {

    var lastShowTime: Long = 0

    @JvmField val priorities = ArrayList<Int>()

    val ads = HashMap<Int, AdsComponent?>()

    // The running level-list load (AdSettingsLoader mode 1).
    var loadJob: Job? = null

    @JvmField val hosts = ArrayList<String>()
    @JvmField val mirrors = ArrayList<String>()
    val javaServers = ArrayList<String>()
    val fileServers = ArrayList<String>()

    // Servers tried in order for every download: the default hosts, then the file servers that
    // ad_settings.txt names.
    val servers: List<String> get() = (hosts + fileServers).distinct()

    fun canShow(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // No ad counts as showable until adInterval has passed since lastShowTime. After that,
        // one loaded instance among the priorities is enough.
        val isFresh = currentTimeMillis - lastShowTime < app.adInterval
        if(isFresh) return false
        else {
            var isLoaded = false
            for(priority in priorities){
                val ad = ads[priority]
                // Every non-null entry in ads must be a SdkState, or this cast throws. Nothing
                // here catches it.
                if (ad != null && (ad as SdkState).fullscreenAd != null) isLoaded = true
            }
            return isLoaded
        }
    }

    var loader = AdSettingsLoader(this, 0)

    @JvmField val promo = PromoImageTask(this)

    /**
     * Downloads http://url/name into file; null when the server fails or timeout runs out.
     */
    suspend fun downloadFile(url: String, name: String, file: File, timeout: Long): File? {
        val ref = Ref.ObjectRef<ByteArray>()
        withTimeoutOrNull(timeout) { HttpDownloadCoroutine(ref, url, name, app.httpClient, file).download() } ?: return null
        return suspendCancellableCoroutine { cont ->
            app.ioScope.launch(block = WriteFileCoroutine(file, ref.element, cont, this, name, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * The text of http://url/path, or null.
     */
    suspend fun downloadList(url: String, path: String, timeout: Long): String? {
        val ref = Ref.ObjectRef<ByteArray>()
        withTimeoutOrNull(timeout) {
            HttpDownloadCoroutine(ref, url, path, app.httpClient, File(app.filesDir, path.replace("/", ""))).download()
        }
        return ref.element?.let { String(it) }
    }

    fun show() {
        AdRunnable(this, 27).run()
    }

    suspend fun loadAds(){
        app.logger.print("ADS", "startLoad ads")
        try {
            for(adPriority in priorities){
                val ad = ads[adPriority]
                app.logger.print("ADS", "adPriority = $adPriority  ads=${if(ad != null) "WORTIS" else null}")
                if(ad != null) {
                    // The SDK init job is started once per ad and kept in job. Later passes
                    // only join it.
                    if (ad.job == null) {
                        val zenvovelAd = ad as SdkState
                        ad.job = zenvovelAd.adManager.app.ioScope.launch(
                            block = InitZenvovelSdk(zenvovelAd, null) as suspend CoroutineScope.() -> Unit
                        )
                    }

                    ad.job?.join()
                }
                // The walk stops at the first ad that has an instance or reports ready. Lower
                // priorities are left unloaded.
                if(ad != null && (ad as SdkState).fullscreenAd != null) {
                    return
                } else if(ad?.isReady == true) {
                    return
                }
            }
        } catch (e: CancellationException) {
            throw e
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
    app.ioScope.launch(app.exceptionHandler, block = SettingsInitJob(this, null) as suspend CoroutineScope.() -> Unit)
}
}
