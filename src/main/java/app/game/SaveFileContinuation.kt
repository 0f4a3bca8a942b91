@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.game

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of AdManager.saveFile.
class SaveFileContinuation(val owner: AdManager, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    /**
     * The result is stored before saveFile is re-entered so it can be read there.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit marks a resumed call
        label = label or Int.MIN_VALUE
        // The arguments are null because a resumed saveFile reads its state from this object's
        // fields.
        return owner.saveFile(null,null,null,0L,this)
    }
    var savedValue: Any? = null
    var fileName: String? = null
    var tag: String? = null
    var file: File? = null
    var ref: kotlin.jvm.internal.s_2? = null
    var maxSize: Long = 0L
    var result: Any? = null
    var label: Int = 0
}
