/*
 * Implements by hand a suspend lambda that writes content to file and then resumes an outside
 * CancellableContinuation with the file, or with null if anything throws, logging either outcome.
 * create copies every captured field into a new instance bound to the given completion, and invoke
 * runs that copy at once. The body has no suspension point, so invokeSuspend returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.game

import velravan.alexey.cinderella.GameApplicationSDK16
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume

internal class WriteFileCoroutine(
    val file: File,
    val content: ByteArray?,
    val continuation: CancellableContinuation<File?>,
    val owner: AdManager,
    val fileLabel: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val copy = WriteFileCoroutine(
            file,
            content,
            continuation,
            owner,
            fileLabel,
            completion as Continuation<Any?>
        )




        return copy
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        (create(scope, completion) as WriteFileCoroutine).invokeSuspend(
           Result.success(Unit))
        return Unit

    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val sdk: GameApplicationSDK16 = owner.app

        val cont = this.continuation
        val target = this.file
        // A null content fails at !! inside the try, so it takes the error path and the
        // continuation receives null.
        try {
            target.writeBytes(content!!)
            cont.resume(target)
            sdk.logger.print("Network_Log", "file $fileLabel" + "  -loaded")
        } catch (t: Throwable) {
            sdk.logger.print("Network_Log", "file $fileLabel" + "  -load error")
            t.printStackTrace()
            // Catching Throwable means the waiting caller is resumed with null rather than left
            // suspended.
            cont.resume(null)
        }
        return Unit
    }
}
