/*
 * Runs one of two jobs, chosen by which constructor built it. The touch job merges a batch of
 * TouchPoint observations into the controller's per-pointer history and drops pointers missing
 * from the batch. It then notifies the controller for the pointer at index and discards that
 * pointer's history if it was lifted, logging any failure instead of throwing. The other job
 * passes its four fields to a0_2.h.
 */
package app.game

import android.view.MotionEvent
import android.view.View
import app.board.TouchController
import com.ironsource.a0_2
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.hypot

class PointerTask : Runnable {
    constructor(owner: a0_2, extra: AdapterErrorType, index: Int, payload: String) {
        this.kind = 1
        this.owner = owner
        this.extra = extra
        this.index = index
        this.payload = payload
    }

    constructor(owner: TouchController, extra: View, payload: ArrayList<*>, index: Int) {
        this.kind = 0
        this.owner = owner
        this.extra = extra
        this.payload = payload
        this.index = index
    }

    /**
     * 0 for the touch job and 1 for the forwarding job; run picks its branch from this, and the
     * casts of owner, extra and payload rely on it matching the constructor used.
     */
    val kind: Int
    val owner: Any
    val extra: Any
    val index: Int
    val payload: Any

    override fun run() {
        when (this.kind) {
            0 -> {
                val host = owner as TouchController
                @Suppress("UNCHECKED_CAST")
                val observations = (payload as ArrayList<TouchPoint>).toMutableList()
                val pointers = host.pointerHistory
                try {
                    for (pointer in observations) {
                        // getOrPut starts an empty list the first time an id appears, so each
                        // pointer's history only grows by appending.
                        val samples = pointers.getOrPut(pointer.id) { CopyOnWriteArrayList() }
                        samples.add(pointer)
                    }
                    for (id in pointers.keys) {
                        // A pointer with history but no point in this batch has ended, so its
                        // history is dropped; with history for ids 1 and 2 and a batch holding
                        // only id 1, id 2 is removed.
                        if (observations.none { point -> point.id == id }) {
                            pointers.remove(id)
                        }
                    }

                    // Called before a lifted pointer is removed, so the controller still sees its
                    // history including the final up sample.
                    host.onPointerEvent(index)

                    // If the batch has no point with this id, action is null and the history is
                    // kept.
                    val action = observations.firstOrNull { point -> point.id == index }?.action
                    if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
                        pointers.remove(index)
                    }

                    if (pointers.size > 1) {
                        // Each pointer needs two samples because the second-to-last one is read
                        // below.
                        val tooShort = pointers.values.any { samples -> samples.size <= 1 }
                        if (!tooShort) {
                            val previous = pointers.values.map { samples -> samples[samples.size - 2] }
                            val latest = pointers.values.map { samples -> samples.last() }
                            if (previous.size > 1 && previous.size == latest.size) {
                                // Previous samples at (0,0) and (100,0) give a center of (50,0)
                                // and a start distance of 50 + 50 = 100; latest samples at (-50,0)
                                // and (150,0) give 100 + 100 = 200.
                                val centerX =
                                    previous.map { point -> point.position.x }.sum() / previous.size
                                val centerY =
                                    previous.map { point -> point.position.y }.sum() / previous.size
                                // The summed distances are computed but not used further
                                val startDistance = previous
                                    .map { point ->
                                        hypot(
                                            (point.position.x - centerX).toDouble(),
                                            (point.position.y - centerY).toDouble()
                                        ).toFloat()
                                    }
                                    .sum()
                                val endDistance = latest
                                    .map { point ->
                                        hypot(
                                            (point.position.x - centerX).toDouble(),
                                            (point.position.y - centerY).toDouble()
                                        ).toFloat()
                                    }
                                    .sum()
                            }
                        }
                    }
                } catch (error: Throwable) {
                    host.app.logger.logError(error)
                }
            }
            else -> {
                a0_2.h(
                    owner as a0_2,
                    extra as AdapterErrorType,
                    index,
                    payload as String
                )
            }
        }
    }
}
