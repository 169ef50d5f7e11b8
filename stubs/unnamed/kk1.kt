// Stand-in for Kotlin's SequenceScope: b(value, cont) is yield(value).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias kk1 = SequenceScope<Any?>

@Suppress("UNCHECKED_CAST")
fun kk1.b(value: Any?, cont: mq): Any? {
    val step: suspend kk1.() -> Unit = { yield(value) }
    return step.startCoroutineUninterceptedOrReturn(this, cont as Continuation<Unit>)
}
