// Stand-in for Kotlin's SuspendLambda: a continuation whose h starts a fresh copy built by o and
// runs q; resuming it runs q again and hands a finished result (or error) to the completion.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

typealias mq = Continuation<Any?>
typealias vr = kotlinx.coroutines.CoroutineScope
typealias mr = CoroutineContext

abstract class ir1(@JvmField val arity: Int, @JvmField val completion: mq?) : mq {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun o(completion: mq?, value: Any?): mq

    abstract fun q(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = q(result.getOrElse { eo.failure(it) })
            if (value === wr.COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
