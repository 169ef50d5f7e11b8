// Stand-in for Compose's awaitFirstDown(scope, cont, mask), requireUnconsumed when mask has bit 1.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object TapGestureDetector {
    fun awaitFirstDown(scope: AwaitPointerEventScope, cont: Continuation<Any?>, mask: Int): Any? {
        val down: suspend () -> Any? = {
            var event: PointerEvent
            do {
                // This always waits on the Main pass, whereas Compose's awaitFirstDown also takes
                // a pass argument.
                event = scope.await(PointerEventPass.Main)
            } while (!event.changes.all { !it.previousPressed && it.pressed && ((mask and 1) == 0 || !it.isConsumed) })
            event.changes[0]
        }
        return down.startCoroutineUninterceptedOrReturn(cont)
    }
}
