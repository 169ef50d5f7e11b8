// Stand-in for Compose's awaitFirstDown: b(scope, cont, mask), requireUnconsumed when mask has bit 1.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object bt1 {
    fun b(scope: nr1, cont: Continuation<Any?>, mask: Int): Any? {
        val down: suspend () -> Any? = {
            var event: n71
            do {
                event = scope.await(o71.Main)
            } while (!event.a.all { !it.previousPressed && it.d && ((mask and 1) == 0 || !it.b()) })
            event.a[0]
        }
        return down.startCoroutineUninterceptedOrReturn(cont)
    }
}
