@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.game

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of AdManager.downloadFile.
internal class SaveFileContinuation(val owner: AdManager, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    /**
     * The result is stored before downloadFile is re-entered so it can be read there.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit marks a resumed call
        label = label or Int.MIN_VALUE
        // A resumed downloadFile takes its arguments from this object's fields.
        return (suspend { owner.downloadFile(url!!, fileName!!, file!!, timeout) }).startCoroutineUninterceptedOrReturn(this)
    }
    var savedValue: Any? = null
    var fileName: String? = null
    var url: String? = null
    var file: File? = null
    var ref: kotlin.jvm.internal.Ref.ObjectRef<*>? = null
    var timeout: Long = 0L
    var result: Any? = null
    var label: Int = 0
}
