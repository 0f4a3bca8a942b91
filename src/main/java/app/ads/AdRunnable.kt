/*
 * Defers one task behind a Runnable. The constructor stores a target object and an integer kind,
 * and run() casts the target to the type that kind expects, then passes it to a matching routine.
 * Kinds 0 to 25 forward to SDK routines. Kind 26 counts down a pending counter under a lock, kind
 * 27 shows the first ready fullscreen ad in priority order, and kind 28 moves on to the next music
 * track. Any other kind shows a toast. If the kind and target do not match, the ClassCastException
 * is thrown when run() executes, not at construction.
 */
package app.ads

import J1.f_2

import app.game.AdManager
import app.game.Logger
import app.game.MusicPlayer
import app.zenvovel.SdkState

import android.net.Network
import android.webkit.WebView
import android.widget.Toast

import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A0_2
import com.inmobi.media.C1_2
import com.inmobi.media.E1_2
import com.inmobi.media.F_2
import com.inmobi.media.I2_2
import com.inmobi.media.I_2
import com.inmobi.media.P4
import com.inmobi.media.Q3_2
import com.inmobi.media.W1_2
import com.inmobi.media.Z2_2
import com.inmobi.media.a1
import com.inmobi.media.a7
import com.inmobi.media.aa
import com.inmobi.media.c0_2
import com.inmobi.media.cb
import com.inmobi.media.dd
import com.inmobi.media.k_2
import com.inmobi.media.m3
import com.inmobi.media.n2_2
import com.inmobi.media.r1_2
import com.inmobi.media.v1_2
import com.inmobi.media.w4_2
import com.inmobi.media.xd
import com.inmobi.media.yd
import com.inmobi.media.z0_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd

import velravan.alexey.cinderella.GameActivity

import java.util.ArrayList

import org.json.JSONObject

/**
 * Runs one deferred SDK or game task; [kind] selects which task [target] is handed to.
 */
public final class AdRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {

  override fun run() {
        when (this.kind) {
            0 -> InMobiAudio.a(this.target as InMobiAudio)
            1 -> C1_2.a(this.target as C1_2)
            2 -> E1_2.a(this.target as E1_2)
            3 -> F_2.a(this.target as I_2)
            4 -> I2_2.a(this.target as ArrayList<*>)
            5 -> P4.a(this.target as Q3_2)
            6 -> W1_2.a(this.target as W1_2)
            7 -> Z2_2.a(this.target as Z2_2)
            8 -> a1.a(this.target as a1)
            9 -> a7.a(this.target as a7)
            10 -> aa.b(this.target as JSONObject)
            11 -> com.inmobi.media.b_2.b(this.target as com.inmobi.media.b_2)
            12 -> c0_2.a(this.target as c0_2)
            13 -> cb.a(this.target as cb)
            14 -> dd.a(this.target as dd)
            15 -> m3.b(this.target as Network)
            16 -> n2_2.a(this.target as WebView)
            17 -> r1_2.b(this.target as String)
            18 -> r1_2.b(this.target as k_2)
            19 -> v1_2.a(this.target as v1_2)
            20 -> w4_2.a(this.target as w4_2)
            21 -> xd.a(this.target as yd)
            22 -> z0_2.a(this.target as A0_2)
            23 -> InMobiUnifiedIdService.a(this.target as InMobiUserDataModel)
            24 -> InMobiUnifiedIdService.b(this.target as InMobiUnifiedIdInterface)
            25 -> LevelPlayNativeAd.c(this.target as LevelPlayNativeAd)
            26 -> {
                // The count goes down only while flag l is unset, and only inside the monitor on
                // callback.a. Reaching exactly zero calls a(), and going below zero reports an
                // IllegalStateException through b(). For example, k=1 becomes 0 and completes,
                // while a further run from 0 gives -1 and fails.
                val callback = this.target as f_2
                synchronized(callback.a) {
                    if (!callback.l) {
                        callback.k -= 1
                        val pending = callback.k
                        if (pending <= 0) {
                            if (pending < 0) {
                                callback.b(IllegalStateException())
                            } else {
                                callback.a()
                            }
                        }
                    }
                }
            }
            // The priorities hold keys into adManager.ads. Keys that are missing from the map or
            // have no fullscreen ad are skipped. The loop returns after the first entry that has
            // one, whether or not that ad was available.
            27 -> {
                val adManager = this.target as AdManager
                val priorities = adManager.priorities
                val app = adManager.app
                try {
                    // Only the first loaded ad in priority order is handled.
                    for (idx in priorities.indices) {
                        val ad = adManager.ads[priorities[idx]] ?: continue
                        // A value that is not an SdkState throws ClassCastException here, which
                        // the catch below logs.
                        val sdkState = ad as SdkState
                        if (sdkState.fullscreenAd == null) {
                            continue
                        }
                        var adShown = false
                        // showAd runs only when an activity is attached, but adShown is set either
                        // way. So a missing activity still counts as shown and leaves the renderer
                        // mark alone.
                        if (sdkState.fullscreenAd?.isAvailable() == true) {
                            val activity = sdkState.adManager.app.activity
                            if (activity != null) {
                                sdkState.fullscreenAd?.showAd(activity)
                            }
                            adShown = true
                        }
                        Logger.logDebug("AD_Control", "WORTIS")
                        // This timestamp is recorded even when the ad was unavailable and nothing
                        // was displayed.
                        adManager.lastShowTime = System.currentTimeMillis()

                        // An ad that was not available updates the renderer's ad state mark to its
                        // current value.
                        if (!adShown) {
                            val state = app.gameRenderer.adState()
                            state.mark = state.current()
                        }
                        return
                    }
                } catch (e: Exception) {
                    // Both Exception and Error are logged and swallowed, so nothing propagates out
                    // of run(). If no entry qualifies, the loop simply ends, with no log line and
                    // no timestamp.
                    Logger.logError(app.logger, e)
                } catch (e: Error) {
                    Logger.logError(app.logger, e)
                }
            }
            28 -> {
                val musicPlayer = this.target as MusicPlayer
                musicPlayer.app.playNextMusic()
            }
            else -> {
                // Every kind above 28, and every negative kind, reaches this branch and requires a
                // GameActivity target.
                val activity = this.target as GameActivity
                Toast.makeText(
                        activity,
                        "Sorry. Unavailable... :(",
                        Toast.LENGTH_LONG,
                    )
                    .show()
            }
        }
    }
}
