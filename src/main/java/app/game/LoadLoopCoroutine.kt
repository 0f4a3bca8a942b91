/*
 * Implements by hand a two-argument suspend lambda that awaits sdk.levelRendererJob and returns
 * its result. invoke builds a fresh instance through create and runs it, and invokeSuspend then
 * works as a two-state machine keyed by label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.game

import velravan.alexey.cinderella.GameApplicationSDK16
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class LoadLoopCoroutine(val sdk: GameApplicationSDK16, continuation: Continuation<Any?>?) :
    SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LoadLoopCoroutine(sdk, completion as Continuation<Any?>)

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as LoadLoopCoroutine).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // A label of 1 means the await suspended earlier and this call resumes it, so the awaited
        // value or its exception comes in result and is returned as is. Any other nonzero label
        // throws.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return result.getOrThrow()
        }
        result.getOrThrow()
        val task = sdk.levelRendererJob
        // label is set before the await starts, so a later resume takes the branch above.
        label = 1
        // waits for the task and hands its value back to the caller
        val value = (suspend { task.await() }).startCoroutineUninterceptedOrReturn(this)
        // If the await finishes without suspending, its value is returned at once. Otherwise
        // COROUTINE_SUSPENDED tells the caller to wait for resume.
        if (value === suspended) {
            return suspended
        }
        return value
    }
}
