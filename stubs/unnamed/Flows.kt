// Stand-ins for kotlinx.coroutines flow internals: onStart's flow and collectWhile's abort.
package unnamed

import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.cancellation.CancellationException

/** Says whether collecting goes on after a value. */
fun interface CollectAction : Serializable {
    suspend fun invoke(value: Any?): Boolean
}

/**
 * Fills in its stack trace, unlike kotlinx's AbortFlowException, which skips that outside debug
 * mode.
 */
class AbortException(@JvmField val token: Any) : CancellationException("Flow was aborted")

/** Hands each value on, then aborts with itself as token once the action says stop. */
class CancellableCall(val kind: Int, val action: CollectAction, val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
        if (!action.invoke(value)) throw AbortException(this)
    }
}

/** Runs [block] on the collector, then collects [upstream]. */
class LambdaFlow(val block: suspend FlowCollector<Any?>.() -> Unit, val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        collector.block()
        upstream.collect(collector)
    }
}
