// Stand-in for Kotlin's SequenceScope.yield, called with a hand-written continuation.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Suppress("UNCHECKED_CAST")
fun SequenceScope<Any?>.yieldValue(value: Any?, cont: Continuation<Any?>): Any? {
    val step: suspend SequenceScope<Any?>.() -> Unit = { yield(value) }
    return step.startCoroutineUninterceptedOrReturn(this, cont as Continuation<Unit>)
}
