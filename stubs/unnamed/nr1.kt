// Stand-in for Compose's AwaitPointerEventScope: a(pass, cont) awaits the next pass of its InputScope's events.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class nr1(@JvmField val i: InputScope) {
    @JvmField
    var current: n71? = null
    private var pass = o71.Final

    // A later pass sees the current event again; the same or an earlier one waits for the next event.
    suspend fun await(pass: o71): n71 {
        if (current == null || pass <= this.pass) current = i.events.receive()
        this.pass = pass
        return current!!
    }

    fun a(pass: o71, cont: Continuation<Any?>): Any? {
        val next: suspend () -> Any? = { await(pass) }
        return next.startCoroutineUninterceptedOrReturn(cont)
    }

    fun c(): Long = i.padding
}
