/*
 * One object implements many single-method callback interfaces at once. The target and kind chosen
 * at construction decide which of those methods can be called without a ClassCastException. Each
 * method casts target to the type it expects. The methods cover a match test, a time-to-index
 * mapping, a database helper factory, error logging, statistics updates keyed by kind, success and
 * reward listeners, refresh-rate timing, progress reporting, and instance construction by
 * constructor or allocator. The five-argument and the (source, networkHandler, time) constructors
 * fix kind at 24 and 23, while the (source, networkHandler, kind) constructor passes kind through.
 */
package app.playback

import F1.s_2

import J1.u_2
import J1.v_2

import app.game.Logger

import N3.l_2

import V.g_2

import V1.n_2

import android.content.Context
import android.view.Display

import com.google.android.exoplayer2.PlaybackException
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.inmobi.media.e1_2

import velravan.alexey.cinderella.GameApplicationSDK16

import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

import l2.f_2
import l2.z_2

import m2.p_2

import q2.e_2

import r1.A_2
import r1.M_2
import r1.a0_2
import r1.o0_2

import x1.o_2

/**
 * Shared callback object; [kind] selects which of the implemented callbacks [target] backs.
 */
public final class CallbackAdapter(
    val target: Any?,
    val kind: Int,
) :
  x1.c_2,
  OnSuccessListener<Any?>,
  e_2,
  u_2,
  ObjectConstructor<Any?>,
  OnUserEarnedRewardListener,
  U.c_2,
  f_2,
  b1.c_2 {

  override fun a(obj: Any?): Int {
        val format = this.target as M_2
        val item = obj as J1.m_2
        // Returns 1 only when item.b equals either format.l or v_2.b(format) and item.c(format,
        // false) holds. Every other case returns 0.
        return if ((item.b != format.l && item.b != v_2.b(format)) || !item.c(format, false)) 0 else 1
    }

  override fun apply(obj: Any?): Any? {
        this.target as F1.m_2
        val source = obj as s_2
        return source
    }

  override fun d(timeUs: Long): Long {
        val index = this.target as o_2
        // Scales microseconds by index.e per second and clamps the result to the range 0 to
        // index.j-1. For example, e=30 and timeUs=2,500,000 give 75, which becomes index.j-1 if j
        // is 75 or less.
        return z_2.j((index.e * timeUs) / 1000000, 0L, index.j - 1)
    }

  override fun f(configuration: U.b_2): U.d_2 {
        val context = this.target as Context
        val name = configuration.b
        val callback = configuration.c
        // A null or empty name falls through to the exception, so only named configurations
        // produce a helper.
        if (name != null && name.length != 0) {
            return g_2(context, name, callback, true, true)
        }
        throw IllegalArgumentException(
            "Must set a non-null database name to a configuration that uses the no backup directory."
        )
    }

  override fun g(exception: A3.g_2) {
        val app = this.target as GameApplicationSDK16
        val index = GameApplicationSDK16.defaultIndex
        Logger.logError(app.logger, exception)
    }

  override fun invoke(obj: Any?) {
        val networkHandler = this.target
        // Kinds 15 to 19 call a method on the o0_2 argument with the target. Kinds 21 and 22 write
        // into the statistics object, and 23 only casts. Every other kind, including 20 and 24,
        // copies mediaData.a into stats.v.
        when (this.kind) {
            15 -> {
                (obj as o0_2).k(networkHandler as a0_2)
                return
            }
            16 -> {
                val counters = networkHandler as X1.c_2
                (obj as o0_2).v(counters)
                return
            }
            17 -> {
                (obj as o0_2).k((networkHandler as A_2).a.J)
                return
            }
            18 -> {
                (obj as o0_2).m(networkHandler as K1.c_2)
                return
            }
            19 -> {
                (obj as o0_2).x(networkHandler as r1.k_2)
                return
            }
            21 -> {
                val stats = obj as s1.j_2
                stats.n = networkHandler as PlaybackException
                return
            }
            22 -> {
                val delta = networkHandler as v1.d_2
                val stats = obj as s1.j_2
                // Kind 22 accumulates rather than overwrites, so repeated deltas sum into x and y.
                stats.x += delta.g
                stats.y += delta.e
                return
            }
            23 -> {
                obj as s1.j_2
                return
            }
            else -> {
                val mediaData = networkHandler as V1.s_2
                val stats = obj as s1.j_2
                stats.v = mediaData.a
                return
            }
        }
    }

  override fun onSuccess(obj: Any?) {
        val owner = this.target
        // Every kind other than 1 and 4 expects a platform target and an AppSetIdInfo result.
        when (this.kind) {
            1 -> e1_2.a(owner as l_2, obj)
            4 -> (owner as T0.e_2).invoke(obj)
            else -> {
                com.vungle.ads.internal.platform.a_2.b(owner as com.vungle.ads.internal.platform.a_2, obj as AppSetIdInfo)
            }
        }
    }

  override fun onUserEarnedReward(item: RewardItem) {
        com.zenvovel.ads.rewarded.modules.b_2.a(this.target as com.zenvovel.ads.rewarded.modules.b_2, item)
    }

  fun updateFrameRate(display: Display?) {
        val helper = this.target as p_2
        if (display != null) {
            // k holds the frame duration in nanoseconds and l holds 80% of it. For example, a 60
            // Hz display gives k=16,666,666 and l=13,333,332.
            helper.k = (1.0E9 / display.getRefreshRate()).toLong()
            helper.l = (helper.k * 80L) / 100L
            return
        }
        l2.b_2.B("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        // Without a display, both fields receive Long.MIN_VALUE + 1 instead of a computed
        // duration.
        helper.k = -9223372036854775807L
        helper.l = -9223372036854775807L
    }

  fun updateProgress(duration: Long, played: Long) {
        val info = (this.target as T1.p_2).e
        if (info != null) {
            // A duration of -1 or 0 yields -1 instead of dividing. For example, played=30 and
            // duration=120 give 25.0.
            val percentPlayed =
                if (duration != -1L && duration != 0L) (played * 100.0f) / duration
                else -1.0f
            info.c.a = played
            info.c.b = percentPlayed
            // A message is sent only when the duration changes. The 64-bit value is split into its
            // high and low 32 bits as arg1 and arg2, so duration 5,000 sends 0 and 5000.
            if (duration != info.i) {
                info.i = duration
                val handler = info.f
                handler?.obtainMessage(
                        10,
                        (duration shr 32).toInt(),
                        (duration and 0xFFFFFFFF).toInt(),
                        info,
                    )
                    ?.sendToTarget()
            }
        }
    }

  override fun construct(): Any? {
        when (this.kind) {
            9 -> {
                val constructor = this.target as Constructor<*>
                try {
                    // Kind 9 runs the stored no-argument constructor. A constructor that throws is
                    // rethrown with its underlying cause, and access or instantiation failures are
                    // wrapped with the original exception.
                    return constructor.newInstance()
                } catch (exception1: InvocationTargetException) {
                    throw java.lang.RuntimeException("Failed to invoke constructor '" + x2.c_2.b(constructor) + "' with no args", exception1.cause)
                } catch (exception2: IllegalAccessException) {
                    throw java.lang.RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        exception2,
                    )
                } catch (exception3: java.lang.InstantiationException) {
                    throw java.lang.RuntimeException("Failed to invoke constructor '" + x2.c_2.b(constructor) + "' with no args", exception3)
                }
            }
            else -> {
                // No usable constructor: allocate the instance without running one.
                val rawTypeOfConverter = this.target as Class<*>
                try {
                    // Any failure of the allocator is wrapped in a RuntimeException that names the
                    // class.
                    return UnsafeAllocator.INSTANCE.newInstance(rawTypeOfConverter)
                } catch (exception4: Exception) {
                    throw java.lang.RuntimeException("Unable to create instance of " + rawTypeOfConverter + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", exception4)
                }
            }
        }
    }

  /**
   * All parameters except mediaData are discarded. Kind 24 makes invoke copy mediaData.a into the
   * statistics object.
   */
  constructor(
      source: s1.a_2,
      loadInfo: n_2,
      mediaData: V1.s_2,
      error: IOException,
      wasCanceled: Boolean,
  ) : this(mediaData, 24)

  /**
   * The source is dropped, and kind is taken as given, so invoke picks its branch from this value.
   */
  constructor(
      source: s1.a_2,
      networkHandler: Any?,
      kind: Int,
  ) : this(networkHandler, kind)

  /**
   * Kind 23 makes invoke a no-op apart from casting, and the source and time are not kept.
   */
  constructor(
      source: s1.a_2,
      networkHandler: Any?,
      time: Long,
  ) : this(networkHandler, 23)
}
