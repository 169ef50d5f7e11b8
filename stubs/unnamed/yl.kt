// Stand-in for Compose's awaitAllPointersUp: k(scope, pass, cont) waits until no pointer is pressed.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object yl {
    fun k(scope: nr1, pass: o71, cont: Continuation<Any?>): Any? {
        val allUp: suspend () -> Any? = {
            while (scope.current?.a?.any { it.d } == true) scope.await(pass)
            Unit
        }
        return allUp.startCoroutineUninterceptedOrReturn(cont)
    }
}
