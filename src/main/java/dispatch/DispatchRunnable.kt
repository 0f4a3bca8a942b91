/*
 * Runs one of many unrelated actions chosen by an integer kind, casting the untyped target and arg
 * slots to whatever types that branch expects. Most kinds pass both values to a static helper in
 * an ad or media library. Others load a scaled promo bitmap, show a toast, update player state, or
 * complete or cancel worker futures. The creator fixes the branch at construction, and run() does
 * the work on whichever thread executes it, so a kind paired with the wrong objects fails with a
 * cast exception only inside run().
 */
package dispatch

import V1.N_2

import android.net.Uri
import android.webkit.WebView
import android.widget.Toast

import androidx.work.impl.workers.ConstraintTrackingWorker

import com.inmobi.media.f5
import com.inmobi.media.i2
import com.inmobi.media.r1_2
import com.inmobi.media.u2_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.vungle.ads.internal.load.`d_2$a`
import com.vungle.ads.internal.util.h_2

import velravan.alexey.cinderella.GameActivity

import app.game.AdManager
import app.game.PromoImageTask

import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future

import l2.z_2

import p0.j_2

import r1.G_2
import r1.t0

import u2.c_2

import x1.s_2

class DispatchRunnable(
    val kind: Int, val target: Any?, val arg: Any?
) : Runnable {

    /**
     * Stores the function as target and the text as arg, which is the layout kinds 17 and 18 read.
     */
    constructor(text: String?, target: Function<*>?, kind: Int) : this(kind, target, text)

    /**
     * Always yields kind 26, whose branch reads target as n0.e_2 and arg as r1.M_2.
     */
    constructor(target: n0.e_2?, arg: r1.M_2?, evaluation: v1.f_2?) : this(26, target, arg)

    override fun run() {
        when (kind) {
            // Kinds 0–3, 7, 9 and 12–19 hand both fields to another class's static helper, and
            // their nullable casts let null pass through to that helper.
            0 -> r1_2.b(target as com.inmobi.media.k_2?, arg as String?)
            1 -> u2_2.a(target as i2?, arg as f5?)
            2 -> InMobiSdk.c(target as SdkInitializationListener?, arg as String?)
            3 -> LevelPlayNativeAd.e(target as LevelPlayNativeAd?, arg as IronSourceError?)
            // Target must be a PromoImageTask and arg an AdManager.
            4 -> {
                val promo = target as PromoImageTask
                val manager = arg as AdManager
                val app = manager.app

                if (promo.appToPromoteFile != null) {
                    val renderer = app.gameRenderer
                    val dim = kotlin.math.min(renderer.getWidth(), renderer.getHeight())
                    // Example: a 1080x1920 renderer gives dim 1080, 720, capped to 512; dim 300 gives
                    // 200. Below 128 the size is 512.
                    promo.adImageSize = if (dim >= 128) {
                        kotlin.math.min((dim * 2) / 3, 512)
                    } else {
                        512
                    }
                    // round the image size down to a power of two (at most 512)
                    var best = 1
                    // Tries 8 through 512 (2^3 to 2^9) and keeps the largest that is not above
                    // adImageSize: 512 stays 512, 200 becomes 128, and the 85 from a 128 dimension
                    // becomes 64.
                    for (i in 3 until 10) {
                        val value = Math.round(Math.pow(2.0, i.toDouble())).toInt()
                        if (promo.adImageSize < value) {
                            break
                        }
                        best = Math.round(Math.pow(2.0, i.toDouble())).toInt()
                    }
                    promo.adImageSize = best
                    app.logger.print("AD_Control", "start read appToPromouteFile " + promo.appToPromoteFile + "  adImageSize=" + promo.adImageSize)

                    // The new bitmap is loaded before the old one is recycled, so the old pixels
                    // stay usable until the replacement exists.
                    val oldPromoBitmap = promo.promoBitmap
                    if (oldPromoBitmap != null) {
                        promo.promoBitmap =
                            app.getStorage().loadScaledBitmap(promo.adImageSize, promo.adImageSize, promo.appToPromoteFile + ".jpg")
                        oldPromoBitmap.recycle()
                    } else {
                        promo.promoBitmap = app.getStorage().loadScaledBitmap(promo.adImageSize, promo.adImageSize, promo.appToPromoteFile + ".jpg")
                    }

                    // loadedAppFile changes only when a bitmap came back, so a null load keeps the
                    // previous file name.
                    if (promo.promoBitmap != null) {
                        promo.loadedAppFile = promo.appToPromoteFile
                    }
                } else {
                    app.logger.print("AD_Control", "no app to promoute :(")
                }
            }
            // Toast.makeText needs a Looper on the calling thread, so this kind must run on such a
            // thread.
            5 -> Toast.makeText(target as GameActivity, arg as String, Toast.LENGTH_SHORT).show()
            6 -> {
                val f = target as T1.m_2
                T1.n_2.a(arg as T1.n_2?, f.b.m)
            }
            7 -> T2.a_2.a(target as T2.a_2?, arg as HashMap<*, *>?)
            8 -> {
                // y becomes a new x1.n_2 holding -9223372036854775807L when e.r is non-null,
                // otherwise trackGroups. A is true only when F is false and trackGroups.i() equals
                // that same value, and then B is 7 instead of 1. x() runs only while v is false.
                val e = target as N_2
                val trackGroups = arg as s_2
                e.y = if (e.r != null) x1.n_2(-9223372036854775807L) else trackGroups
                e.z = trackGroups.i()
                val isLive =
                    !e.F && trackGroups.i() == -9223372036854775807L
                e.A = isLive
                e.B = if (isLive) 7 else 1
                e.g.s(e.z, trackGroups.c(), e.A)
                if (!e.v) {
                    e.x()
                }
            }
            9 -> V2.b_2.a(target as V2.b_2?, arg as String?)
            10 -> {
                val runnable = target as Runnable
                val sliceReference = arg as androidx.room.t_2
                // The finally block runs sliceReference.c() even when the wrapped runnable throws,
                // and the exception still propagates.
                try {
                    runnable.run()
                } finally {
                    sliceReference.c()
                }
            }
            11 -> {
                val runnable = target as Runnable?
                val countDownLatch = arg as CountDownLatch?
                IronSourceThreadManager.b(runnable, countDownLatch)
            }
            12 -> com.ironsource.sdk.controller.v_2.i(target as com.ironsource.sdk.controller.v_2?, arg as String?)
            13 -> com.ironsource.sdk.controller.v_2.r_2.a(target as com.ironsource.sdk.controller.v_2.r_2?, arg as String?)
            14 -> `d_2$a`.a(target as com.vungle.ads.internal.load.d_2?, arg as Throwable?)
            15 -> com.vungle.ads.internal.platform.a_2.a(target as com.vungle.ads.internal.platform.a_2?, arg as B.a_2?)
            16 -> com.vungle.ads.internal.ui.d_2.a(target as com.vungle.ads.internal.ui.d_2?, arg as WebView?)
            17 -> h_2.b(arg as String?, target as Function2<*, *, *>?)
            18 -> h_2.a(arg as String?, target as Function1<*, *>?)
            19 -> com.zenvovel.ads.html.d_2.f(target as com.zenvovel.ads.html.d_2?, arg as Uri?)
            20 -> (target as f0.e_2).b(arg as n0.j_2?, false)
            21 -> {
                // Cancels the future with interruption only when worker.q.a is a p0.a_2; in any
                // other state the future is left alone.
                val worker = target as f0.q_2
                val future: Future<*> = arg as c_2<*>
                if (worker.q.a is p0.a_2) {
                    future.cancel(true)
                }
            }
            22 -> {
                val entries = target as List<k0.b_2>
                val state = arg as l0.f_2
                // Every entry receives the same state.e, stored in d and then passed along with
                // the entry's e to d(...); an empty list does nothing.
                for (entry in entries) {
                    val value = state.e
                    entry.d = value
                    entry.d(entry.e, value)
                }
            }
            23 -> {
                val source = target as l2.p_2
                (arg as j2.o_2).a(source.c())
            }
            24 -> {
                val e = target as n0.e_2
                val info = arg as m2.r_2?
                val player = e.c_4 as r1.A_2
                val route = z_2.a
                player.a.k.e(25, r1.y_2(info))
            }
            25 -> {
                val e = target as n0.e_2
                val counters = arg as v1.d_2
                // The empty synchronized block waits for any thread holding the monitor of
                // counters, and it makes writes done under that monitor visible before counters is
                // used below.
                synchronized(counters) {}
                val player = e.c_4 as r1.A_2
                val route = z_2.a
                val internal = player.a
                val controller = internal.q
                val eventTime = controller.E(controller.d.e as V1.x_2?)
                controller.I(eventTime, 1020, A1.a_2(eventTime, counters, 22))
                // Clears the K that kind 26 sets, after event 1020 has been reported with the
                // counters.
                internal.K = null
            }
            26 -> {
                val e = target as n0.e_2
                val f = arg as r1.M_2?
                val player = e.c_4 as r1.A_2
                val route = z_2.a
                val internal = player.a
                // K keeps f until kind 25 clears it.
                internal.K = f
                val controller = internal.q
                controller.I(
                    controller.H(), 1017,
                    r1.O_2(18)
                )
            }
            27 -> {
                val t = target as o0.r_2
                val source = arg as j_2<Any?>
                // Uses the same p0.a_2 test as kind 21: a match cancels source with interruption,
                // and otherwise source.j receives the future from getForegroundInfoAsync().
                if (t.a.a is p0.a_2) {
                    source.cancel(true)
                } else {
                    source.j(t.d.getForegroundInfoAsync())
                }
            }
            28 -> {
                finishWorkerFuture()
            }
            else -> {
                // applies a playback info update once no acknowledged operations are pending
                val player = target as r1.D_2
                val update = arg as G_2
                // C counts outstanding updates, and the state is applied only when it reaches 0.
                // With C at 2, an update whose c is 1 leaves C at 1 and records only its D, E and
                // F values; the next such update brings C to 0 and is applied.
                player.C -= update.c
                val pendingAcks = player.C
                if (update.d) {
                    player.D = update.e
                    player.E = true
                }
                if (update.f) {
                    player.F = update.g
                }
                if (pendingAcks == 0) {
                    val timeline = update.b.a
                    // When the stored timeline a0.a reports p() false but the new one reports
                    // true, b0 resets to -1 and c0 to 0.
                    if (!player.a0.a.p() && timeline.p()) {
                        player.b0 = -1
                        player.c0 = 0L
                    }
                    if (!timeline.p()) {
                        val list = Arrays.asList(*(timeline as t0).h)
                        // l2.b_2.h is given whether the size of the timeline's h array matches
                        // player.n before each entry of n takes the item at the same index.
                        l2.b_2.h(list.size == player.n.size)
                        for (i in 0 until list.size) {
                            (player.n[i] as r1.C_2).b = list[i] as r1.D0_2
                        }
                    }
                    var discontinuity = true
                    var positionUs = -9223372036854775807L
                    // No discontinuity is reported when the period id and position equal a0's.
                    // Otherwise the position is update.b.d, or, when timeline.p() and b.a() are
                    // both false, that value plus period.e once timeline.g has filled player.m;
                    // for example 5000000 + 1000000 gives 6000000.
                    if (player.E) {
                        if (update.b.b.equals(player.a0.b) && update.b.d == player.a0.r) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            if (!timeline.p() && !update.b.b.a()) {
                                val info = update.b
                                val periodId = info.b
                                val requested = info.d
                                val uid = periodId.a
                                val period = player.m
                                timeline.g(uid, period)
                                positionUs = requested + period.e
                            } else {
                                positionUs = update.b.d
                            }
                        }
                    } else {
                        positionUs = -9223372036854775807L
                        discontinuity = false
                    }
                    // E is cleared before z runs, so a later update starts without a pending
                    // discontinuity.
                    player.E = false
                    player.z(update.b, 1, player.F, discontinuity, player.D, positionUs)
                }
            }
        }
    }

    /**
     * The check of e and the completion of f both happen under the lock on worker.d. When e is
     * set, f.h receives a new androidx.work.p_2, and otherwise f.j receives the future.
     */
    private fun finishWorkerFuture() {
        val worker = target as ConstraintTrackingWorker
        val future = arg as c_2<Nothing>?
        synchronized(worker.d) {
            if (worker.e) {
                val tag = r0.a_2.a
                worker.f.h(androidx.work.p_2())
            } else {
                worker.f.j(future)
            }
        }
    }
}
