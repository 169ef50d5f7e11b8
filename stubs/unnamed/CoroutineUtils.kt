// Stand-in for kotlinx's coroutineScope and Compose's awaitEachGesture, running suspend blocks given as Function2.
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.coroutineScope

object CoroutineUtils {
    suspend fun runInScope(block: Function2<Any?, Any?, Any?>): Any? = coroutineScope {
        suspendCoroutineUninterceptedOrReturn { block.invoke(this, it) }
    }

    suspend fun runWithContext(source: InputScope, block: Function2<Any?, Any?, Any?>): Any? = suspendCoroutineUninterceptedOrReturn {
        SuspendingCall(it.context, block, null, 0).invoke(AwaitPointerEventScope(source), it)
    }
}
