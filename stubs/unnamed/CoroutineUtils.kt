// Stand-in for kotlinx's coroutineScope and Compose's awaitEachGesture, running j90 blocks.
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.coroutineScope

object CoroutineUtils {
    suspend fun runInScope(block: j90): Any? = coroutineScope {
        suspendCoroutineUninterceptedOrReturn { block.h(this, it) }
    }

    suspend fun runWithContext(source: InputScope, block: j90): Any? = suspendCoroutineUninterceptedOrReturn {
        SuspendingCall(it.context, block, null, 0).h(nr1(source), it)
    }
}
