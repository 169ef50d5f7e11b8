// Stand-in for Compose's awaitAllPointersUp(scope, pass, cont): waits until no pointer is pressed.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object ForEachGesture {
    fun awaitAllPointersUp(scope: AwaitPointerEventScope, pass: PointerEventPass, cont: Continuation<Any?>): Any? {
        val allUp: suspend () -> Any? = {
            while (scope.current?.changes?.any { it.pressed } == true) scope.await(pass)
            Unit
        }
        return allUp.startCoroutineUninterceptedOrReturn(cont)
    }
}
