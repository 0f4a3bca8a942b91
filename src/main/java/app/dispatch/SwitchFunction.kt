/*
 * Packs many one-argument callbacks into one function object: kind picks a branch, target is the
 * value the branch works on, and invoke's argument is cast to whatever type that branch expects.
 * Kinds 0 to 5 work on collection and game objects. They format a collection element, set a
 * toggle, shade vertex data against a light direction, and turn a touch pointer's history into
 * scene touches, button presses, clicks and steering. They also restyle a button or refresh a
 * palette swatch. Kinds 6 to 15 pass target and argument straight to static helpers and return
 * their result. Any other kind formats a KTypeProjection.
 */
package app.dispatch

import app.board.TouchController
import app.board.SwitchMapHolder
import app.board.Trajectory
import app.game.GameState
import app.game.OptionButton
import app.game.PaintPalette
import app.game.SelectionButton
import app.game.ToggleButton
import app.game.ToggleState
import app.game.Vector3
import com.zenvovel.ads.network.http.HttpClient
import net.HttpClientConfig
import net.RequestBuilder
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import android.content.SharedPreferences
import android.graphics.PointF
import android.net.Uri
import android.view.MotionEvent

import com.ironsource.oh
import com.zenvovel.ads.AdContentRating
import com.zenvovel.ads.AdSettings
import com.zenvovel.ads.data.DataManager
import com.zenvovel.ads.user.UserGender

import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max

/**
 * Both fields are fixed at construction, so one instance always runs the same branch on the same
 * target. A target or argument of the wrong type throws ClassCastException at the cast that opens
 * its branch.
 */
class SwitchFunction(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Kinds 1 to 5 return Unit. Kinds 0 and the last branch return a String, and kinds 6 to 15
     * return whatever their helper returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(e: Any?): Any? {

        return when (kind) {
            0 -> {
                val target = target as AbstractCollection<*>


                // Comparing by identity means a collection that contains itself prints a marker
                // instead of recursing into its own toString forever.
                if (e === target) "(this Collection)" else e.toString()
            }
            1 -> {
                e as Boolean

                val target = target as ToggleState


                // The argument is the new checked value, copied onto the ToggleState unchanged.
                target.checked = e

                Unit
            }
            2 -> {
                e as FloatArray

                val target = target as Vector3

                // The light direction is built from target and normalised, and every triple in the
                // array is compared against it.
                val light = Vector3(target)
                light.normalize()

                // The array holds consecutive x, y, z triples, and integer division ignores any
                // one or two trailing floats.
                for (n in 0 until e.size / 3) {
                    val i = n * 3
                    val normal = Vector3(e[i], e[i + 1], e[i + 2])
                    normal.normalize()
                    normal.add(light)
                    // Only the first float of each triple is overwritten with the shade. If the
                    // normal equals a unit light, the sum has length 2, so 1.9 − 2 × 1.4 / 2 =
                    // 0.5. A normal opposite the light gives length 0 and 1.9, and a perpendicular
                    // one gives about 1.414 and 0.91.
                    e[i] = 1.9f - normal.length() * 1.4f / 2
                }

                Unit
            }
            3 -> {
                e as Int

                val target = target as TouchController

                // The argument is the pointer id used as the key into pointerHistory. The zero
                // check below keeps every later division by width or height from dividing by zero.
                val width = target.app.renderer().getWidth()
                val height = target.app.renderer().getHeight()
                if (width != 0 && height != 0) {
                    // last positions of the pointers that are still down
                    val pointerPositions =
                            target.pointerHistory.values.filter {
                                // A pointer whose latest sample is an up action has lifted and is
                                // left out of both swipes and button presses.
                                val action = it.last().action
                                action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP
                            }
                                    .map { track ->
                                        val previous = track.getOrNull(track.size - 2)
                                        // Velocity needs the last two samples, so a track with a
                                        // single sample skips straight to reporting its position.
                                        val latest = track.lastOrNull()
                                        if (previous != null && latest != null) {
                                            val dt = latest.time - previous.time
                                            val dx = latest.position.x - previous.position.x
                                            val dy = latest.position.y - previous.position.y
                                            val vx = dx / width
                                            val vy = dy / height

                                            // A zero time step or zero movement produces no touch
                                            // and no steering.
                                            if (dt > 0 && (vx != 0f || vy != 0f)) {
                                                // Both the velocity and the centre are fractions of
                                                // the screen size, with y still measured downward
                                                // here.
                                                val center = PointF(latest.position.x / width, latest.position.y / height)

                                                val screen = target.app.renderer().scene()
                                                if (!screen.paused) {
                                                    screen.onTouch(vx, vy, center, dt)
                                                }

                                                // Suppose lastTurnTime is 1000, latest.time is 1300
                                                // and swipeWindow is 200. Then windowStart is 1100,
                                                // and only samples after 1100 count. Taking the
                                                // maximum with lastTurnTime stops samples that
                                                // already caused a turn from causing another.
                                                val windowStart = max(target.lastTurnTime, latest.time - target.swipeWindow)
                                                // The oldest sample inside the window is the start
                                                // point, so longDx measures the whole recent swipe
                                                // rather than the last step.
                                                val farthest = track.filter { it.time > windowStart }.firstOrNull()

                                                if (farthest != null) {
                                                    val longDx = (latest.position.x - farthest.position.x) / width

                                                    if (target.app.level().state == GameState.Progress) {
                                                        val swipeSteering =
                                                                when (target.app.controlType?.let { SwitchMapHolder.`$SwitchMap$app$game$ControlType`[it.ordinal] } ?: -1) {
                                                                    1, 4, 5 -> true
                                                                    else -> false
                                                                }
                                                        if (swipeSteering) {

                                                            val swipeForward = longDx > 0f
                                                            val level = target.app.level()
                                                            val girl = level.trajectory

                                                            // Points are looked up at the floor of pathPosition
                                                            // and the next index, and a missing point counts as
                                                            // y = 0.
                                                            val y0 = level.points.get(girl.pathPosition().toInt())?.y ?: 0f
                                                            val y1 = level.points.get(girl.pathPosition().toInt() + 1)?.y ?: 0f
                                                            // a smaller swipe is enough when it points the way the path rises
                                                            val towardRise =
                                                                    if (abs(girl.y - y0) + abs(girl.pathPosition() - girl.pathPosition().toInt()) < 1.05f) {
                                                                        (y1 > y0) == swipeForward
                                                                    }
                                                                    else if (abs(girl.y - y1) + abs(girl.pathPosition() - (girl.pathPosition().toInt() + 1)) < 1.05f) {
                                                                        ((level.points.get(girl.pathPosition().toInt() + 2)?.y ?: 0f) > y1) == swipeForward
                                                                    } else {
                                                                        false
                                                                    }

                                                            // The thresholds are fractions of screen width. On a
                                                            // 1000-pixel-wide screen, a 150-pixel swipe (0.15)
                                                            // turns the character only toward a rise. Away from
                                                            // a rise, it needs more than 200 pixels.
                                                            if (abs(longDx) > if (towardRise) {
                                                                        0.01f
                                                                    } else {
                                                                        0.2f
                                                                    }) {
                                                                girl.forward = swipeForward
                                                                // Recording the turn time moves the next windowStart
                                                                // forward, so the same swipe cannot flip direction
                                                                // again.
                                                                target.lastTurnTime = latest.time
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                        // Every pointer still down yields its normalised position,
                                        // y up, whether or not it swiped, so buttons can be hit-tested.
                                        val position = track.last().position
                                        // Every pointer still down yields its position here, y
                                        // flipped so 0 is the bottom, whether or not it swiped.
                                        floatArrayOf(position.x / width, 1f - position.y / height)
                                    }


                    val screen = target.app.renderer().scene()
                    if (!screen.paused) {
                        screen.let { scene ->
                            for (button in scene.controls) {
                                // Every control is told its state on each call, so a button with
                                // no pointer over it is reported released.
                                val pressed = pointerPositions.any { button.contains(it[0], it[1]) }
                                button.pressListener(pressed)
                            }
                        }
                    }

                    // Click and tap steering look only at the pointer named by the argument, using
                    // its first and last samples.
                    target.pointerHistory[e]?.let { trajectory ->
                        val lastPoint = trajectory.lastOrNull()
                        if (lastPoint != null) {
                            val firstPoint = trajectory.firstOrNull()
                            if (firstPoint != null) {
                                when (lastPoint.action) {
                                    MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {

                                        // Clicks reach the scene only while it is not paused.
                                        fun click(x: Float, y: Float) {
                                            println("click $x, $y")
                                            val clickScreen = target.app.renderer().scene()
                                            if (!clickScreen.paused) {
                                                clickScreen.onClick(x, y)
                                            }
                                        }

                                        // a short, nearly stationary touch counts as a click
                                        if (lastPoint.time - firstPoint.time < 500) {
                                            val p = lastPoint.position
                                            // The travel limit is one fiftieth of width plus
                                            // height. On a 1080 by 1920 screen that is 3000 / 50 =
                                            // 60 pixels.
                                            if (hypot(p.x - firstPoint.position.x, p.y - firstPoint.position.y) < (width + height) / 50f) {
                                                // Unlike button hit-testing above, click coordinates
                                                // keep y measured downward from the top.
                                                click(lastPoint.position.x / width, lastPoint.position.y / height)
                                            }
                                        }
                                    }
                                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {

                                        // A down action steers at once for control types mapped to
                                        // 1, 2 or 3. Other types, and a null control type, do
                                        // nothing here.
                                        when (target.app.controlType?.let { SwitchMapHolder.`$SwitchMap$app$game$ControlType`[it.ordinal] }) {
                                            1, 2 -> {
                                                val level = target.app.level()
                                                val girl = level.trajectory

                                                if (!level.isStopped() && level.state != GameState.Pause) {
                                                    // Touching the right half of the screen makes
                                                    // forward true, and touching the left half makes it
                                                    // false.
                                                    girl.forward = lastPoint.position.x > target.app.renderer().getWidth() / 2
                                                }
                                            }
                                            3 -> {
                                                val level = target.app.level()
                                                if (!level.isStopped() && level.state != GameState.Pause) {
                                                    val girl = level.trajectory
                                                    // Each new pointer down flips direction, so two
                                                    // quick taps cancel each other.
                                                    girl.forward = !girl.forward
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                Unit
            }
            4 -> {
                e as Boolean
                val button = target as ToggleButton

                val options = button.options
                val styles = button.styles


                (options.firstOrNull() as OptionButton?)?.setStyle(if (e) styles.pressed else styles.normal)

                Unit
            }
            5 -> {
                e as Boolean

                // The swatch is refreshed only on a true argument, and the owner must be a
                // PaintPalette.
                if (e)(target as SelectionButton).owner.let { (it as PaintPalette).swatch.refresh() }

                Unit
            }
            6 -> {
                // Kinds 6 to 15 do no work of their own. They cast target and argument to fixed
                // types and return the helper's result.
                com.ironsource.sdk.controller.v_2.j(target as com.ironsource.sdk.controller.v_2, e as oh)
            }
            7 -> {
                AdSettings.e(target as AdContentRating, e as SharedPreferences.Editor)
            }
            8 -> {
                com.zenvovel.ads.config.a_2.c(target as com.zenvovel.ads.config.models.a_2, e as SharedPreferences.Editor)
            }
            9 -> {
                // Kind 9 expects a RequestBuilder callback as its target, while kind 10 passes its
                // target through without a cast.
                com.zenvovel.ads.network.http.b_2.h(target as (RequestBuilder) -> Unit, e as RequestBuilder)
            }
            10 -> {
                com.zenvovel.ads.network.http.b_2.g(target, e as RequestBuilder)
            }
            11 -> {
                com.zenvovel.ads.network.http.c_2.b(target as HttpClient, e as HttpClientConfig)
            }
            12 -> {
                com.zenvovel.ads.uri.a_2.b(target as Uri, e as com.zenvovel.ads.uri.bases.a_2)
            }
            13 -> {
                // Kinds 13 to 15 each hand a different value type (Int, UserGender, or a set of
                // strings) together with a SharedPreferences editor to DataManager.
                DataManager.b(target as Int, e as SharedPreferences.Editor)
            }
            14 -> {
                DataManager.a(target as UserGender, e as SharedPreferences.Editor)
            }
            15 -> {
                DataManager.c(target as Set<String>, e as SharedPreferences.Editor)
            }
            else -> {
                target as kotlin.jvm.internal.x_2
                e as KTypeProjection
                // INVARIANT gets no prefix, so a plain type prints as just its name.
                fun subtypeAsString(subtype: KVariance): String = when (subtype) {
                    KVariance.INVARIANT -> ""
                    KVariance.IN -> "in "
                    KVariance.OUT -> "out "
                }

                val variance = e.variance
                // A null variance marks a star projection, printed as "*". Otherwise the result is
                // the variance prefix followed by the type's text, such as "out " plus the type.
                if (variance == null) "*" else {
                    val type = e.type
                    // A type of class x_2 is printed through its own a(true). Any other type,
                    // including null, falls back to toString.
                    subtypeAsString(variance) + when (type) {
                        is kotlin.jvm.internal.x_2 -> type.a(true)
                        else -> type.toString()
                    }
                }
            }

        } //when (kind)
    } //invoke
}
