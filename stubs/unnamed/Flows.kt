// Stand-ins for kotlinx.coroutines flow pieces: Flow, FlowCollector, onStart and collectWhile's abort.
package unnamed

import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.cancellation.CancellationException

typealias ValueStream = Flow<Any?>
typealias ValueSink = FlowCollector<Any?>

/** Says whether collecting goes on after a value. */
fun interface CollectAction : Serializable {
    suspend fun invoke(value: Any?): Boolean
}

class AbortException(@JvmField val token: Any) : CancellationException("Flow was aborted")

/** Hands each value on, then aborts with itself as token once the action says stop. */
class CancellableCall(val kind: Int, val action: CollectAction, val collector: ValueSink) : ValueSink {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
        if (!action.invoke(value)) throw AbortException(this)
    }
}

/** Runs [block] on the collector, then collects [upstream]. */
class LambdaFlow(val block: suspend ValueSink.() -> Unit, val upstream: ValueStream) : ValueStream {
    override suspend fun collect(collector: ValueSink) {
        collector.block()
        upstream.collect(collector)
    }
}
