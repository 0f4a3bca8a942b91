/*
 * Runs one of many unrelated actions on its payload, chosen by the integer kind fixed at
 * construction. Each branch casts the payload to the type that kind expects, so a mismatched kind
 * and payload throws ClassCastException. A few branches hold real logic: delivering a player
 * message (18), deciding whether a constraint-tracking worker starts its delegate (17), rendering
 * a loaded ad (4), saving and recycling a bitmap (2) and launching startup work (0). Most others
 * pass the payload to a single method call. Nothing is kept between runs except the two
 * constructor values.
 */
package app.game

import T0.A0_2
import T0.B1_2
import T0.L3_2
import T0.O4
import T0.Q_2
import T0.s2_2
import T0.z4
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.exoplayer2.ExoPlaybackException
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch

class DispatchRunnable(val payload: Any?, val kind: Int) : Runnable {

  /**
   * Stores the message as the payload with kind 18, so run takes the message-delivery branch.
   */
  constructor(internalPlayer: r1.J_2, message: r1.s0_2) : this(message, 18)

  override fun run() {
    when (kind) {
    20 -> {
      val appSocket = payload as s1.e_2
      appSocket.I(appSocket.D(), 1028, s1.b_2(12))
      appSocket.f.d()
    }
    19 -> (payload as r1.y0_2).b()
    18 -> {
      val exoMessage = payload as r1.s0_2
      try {
        synchronized(exoMessage) {}
        // The inner finally makes the call with true run whether or not delivery throws, before
        // the outer catch sees any exception.
        try {
          exoMessage.a.b(exoMessage.d, exoMessage.e)
        } finally {
          exoMessage.b(true)
        }
      } catch (e: ExoPlaybackException) {
        l2.b_2.n("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
        throw RuntimeException(e)
      }
    }
    17 -> {
      val worker = payload as ConstraintTrackingWorker
      if (worker.f.a is p0.a_2) return
      val className = worker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
      val logger = androidx.work.t_2.d()
      // A null or empty class name ends the work with o_2. The same result is used when the
      // factory returns no delegate and when no work spec exists for the worker's id.
      if (className.isNullOrEmpty()) {
        logger.b(r0.a_2.a, "No worker to delegate to.")
        worker.f.h(androidx.work.o_2())
        return
      }
      worker.g = worker.workerFactory.a(worker.applicationContext, className, worker.c)
      if (worker.g == null) {
        logger.a(r0.a_2.a, "No worker to delegate to.")
        worker.f.h(androidx.work.o_2())
        return
      }
      val workManager = f0.o_2.c(worker.applicationContext)
      val specDao = workManager.c.i()
      val workSpec = specDao.k(worker.id.toString())
      if (workSpec == null) {
        worker.f.h(androidx.work.o_2())
        return
      } else {
        val trackers = workManager.j
        val tracker = H1.u_2(trackers, worker)
        tracker.S(w4.l_2.y(workSpec))
        // The tracker is given the worker's spec first, so this check covers that spec's
        // constraints. If it fails, the result is p_2, which the log calls a retry.
        if (tracker.v(worker.id.toString())) {
          logger.a(r0.a_2.a, "Constraints met for delegate $className")
          try {
            val delegate = worker.g!!
            val startFuture = delegate.startWork()
            // The listener runs on the worker's background executor once the delegate's start
            // future completes.
            startFuture.addListener(dispatch.DispatchRunnable(28, worker, startFuture), worker.backgroundExecutor)
          } catch (t: Throwable) {
            val tag = r0.a_2.a
            val message = com.ironsource.adapters.ironsource.a_2.y(
                    "Delegated worker ",
                    className,
                    " threw exception in startWork.")
            // Logs the throwable only when the logger level is at or below 3, Android's Log.DEBUG.
            if (logger.a <= 3) {
              Log.d(tag, message, t)
            }
            // Under the worker.d lock, a set e flag turns the failure into the retry result p_2.
            // Otherwise it becomes o_2.
            synchronized(worker.d) {
              if (worker.e) {
                logger.a(tag, "Constraints were unmet, Retrying.")
                worker.f.h(androidx.work.p_2())
              } else {
                worker.f.h(androidx.work.o_2())
              }
            }
          }
        } else {
          logger.a(r0.a_2.a, "Constraints not met for delegate $className. Requesting retry.")
          worker.f.h(androidx.work.p_2())
        }
      }
    }
    16 -> {
      com.zenvovel.ads.utils.c_2.l(payload as com.zenvovel.ads.utils.c_2)
    }
    15 -> {
      com.zenvovel.ads.rewarded.modules.c_2.b(payload as com.zenvovel.ads.rewarded.modules.c_2)
    }
    14 -> {
      com.zenvovel.ads.interstitial.modules.c_2.a(payload as com.zenvovel.ads.interstitial.modules.c_2)
    }
    13 -> {
      com.zenvovel.ads.banner.modules.c_2.c(payload as com.zenvovel.ads.banner.modules.c_2)
    }
    12 -> {
      com.zenvovel.ads.banner.b_2.p(payload as com.zenvovel.ads.banner.b_2)
    }
    11 -> {
      com.zenvovel.ads.appopen.modules.c_2.b(payload as com.zenvovel.ads.appopen.modules.c_2)
    }
    10 -> {
      com.vungle.ads.internal.load.c_2.a(payload as com.vungle.ads.internal.load.c_2)
    }
    9 -> {
      com.vungle.ads.internal.o_2.a(payload as A3.e_2)
    }
    8 -> {
      com.vungle.ads.internal.n_2.b(payload as com.vungle.ads.internal.n_2)
    }
    7 -> {
      CoroutineWorker.b(payload as CoroutineWorker)
    }
    6 -> {
      V2.b_2.c(payload as V2.b_2)
    }
    5 -> {
      val requestQueue = payload as L3_2
      // Each run passes the next value of the shared counter k, so repeated runs never pass the
      // same number.
      requestQueue.d(null, requestQueue.k.incrementAndGet(), false)
    }
    4 -> {
      val adFormatRenderer = payload as Q_2
      val adLoadInfo2 = adFormatRenderer.a.j
      if (adLoadInfo2 != null) {
        val adRenderer = adFormatRenderer.b
        // The renderer points back at this renderer before any check, so even failed renders leave
        // it set.
        adRenderer.p = adFormatRenderer
        // The checks run in order: connectivity, then a present ad, then its assets. The first
        // failure reports its reason and stops the render.
        if (!z4.j(adRenderer.b.a)) {
          adRenderer.m(adLoadInfo2, U0.b_2.INTERNET_UNAVAILABLE_AT_SHOW)
        } else {
          val ad = adLoadInfo2.e
          if (ad == null) {
            adRenderer.n(adLoadInfo2, U0.b_2.NO_AD_FOUND)
          } else if (!adRenderer.c.a(ad)) {
            adRenderer.n(adLoadInfo2, U0.b_2.ASSET_MISSING)
          } else {
            // The g flag lets the START event fire only once per load, even if the render runs
            // again.
            if (!adLoadInfo2.g) {
              adLoadInfo2.g = true
              val eventEnum = s2_2.START
              val adUnitName = adRenderer.a.a
              val requestName = adLoadInfo2.b
              val exoPartition = B1_2(eventEnum, "", adUnitName, requestName, null, 48, 2)
              adRenderer.a_6(exoPartition)
            }
            val adData = adLoadInfo2.e
            // A missing ad or a false B flag renders directly. Otherwise d.b gets the ad's j and
            // k, each defaulting to an empty string, plus an A0_2 callback.
            if (adData == null || !adData.B) {
              adRenderer.p(adLoadInfo2)
            } else {
              adRenderer.d.b(adData.j ?: "", adData.k ?: "", true, A0_2(adRenderer, adLoadInfo2))
            }
          }
        }
      } else {
        O4.n("Missing app request on render", null)
      }
    }
    3 -> {
      S2.b_2.a(payload as S2.b_2)
    }
    2 -> {
      val slot = payload as BitmapSlot
      val fileName = slot.fileName
      // When skipSave is false the bitmap is written as PNG at quality 100 to filesDir/fileName.
      // use closes the stream even if compress throws.
      if (!slot.skipSave) {
        println("TTT _bitmap save to Storage = $fileName")
        val filePath = slot.renderer.application.filesDir.toString() + "/" + fileName
        val fileOutputStream = FileOutputStream(File(filePath))
        fileOutputStream.use {
          slot.bitmap?.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
      }
      // Recycles the bitmap and drops the reference whether or not it was saved, so later reads of
      // the slot see null.
      slot.bitmap?.recycle()
      slot.bitmap = null
      println("TTT _bitmap recycle = $fileName")
    }
    1 -> (payload as FramebufferLayer).callback.invoke()
    0 -> {
      val holder = payload as AppHolder
      // The startup coroutine is launched on the app's ioScope, so run returns without waiting for
      // it.
      holder.app.ioScope.launch { StartupCoroutine(holder).start() }
    }
    else -> {
      // Any other kind only casts the payload and does nothing else.
      payload as n0.l_2
    }
    }
  }
}
