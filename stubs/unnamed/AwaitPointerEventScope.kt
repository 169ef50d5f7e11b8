// Stand-in for Compose's AwaitPointerEventScope: awaitPointerEvent(pass, cont) awaits the next pass of its InputScope's events.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class AwaitPointerEventScope(@JvmField val inputScope: InputScope) {
    @JvmField
    var current: PointerEvent? = null
    private var pass = PointerEventPass.Final

    // A later pass sees the current event again; the same or an earlier one waits for the next event.
    suspend fun await(pass: PointerEventPass): PointerEvent {
        if (current == null || pass <= this.pass) current = inputScope.events.receive()
        this.pass = pass
        return current!!
    }

    fun awaitPointerEvent(pass: PointerEventPass, cont: Continuation<Any?>): Any? {
        val next: suspend () -> Any? = { await(pass) }
        return next.startCoroutineUninterceptedOrReturn(cont)
    }

    /**
     * Fixed per InputScope, where Compose derives it from the minimum touch target and the node
     * size.
     */
    fun extendedTouchPadding(): Long = inputScope.padding
}
