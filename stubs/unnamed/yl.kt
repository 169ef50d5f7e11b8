// Stand-in for Compose's awaitAllPointersUp: k(scope, pass, cont) waits until no pointer is pressed.
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object yl {
    fun k(scope: nr1, pass: o71, cont: mq): Any? {
        val allUp: suspend () -> Any? = {
            while (scope.current?.a?.any { it.d } == true) scope.await(pass)
            e12.a
        }
        return allUp.startCoroutineUninterceptedOrReturn(cont)
    }
}
