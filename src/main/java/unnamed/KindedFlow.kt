/*
 * Wraps a flow and routes its collection by kind. Kinds 0 and 1 pass collector and tag, which must
 * be a String, into a ProtectedCall that collects flow. Any other kind needs flow to be a
 * LambdaFlow and tag a CollectAction, and collects through a CancellableCall; a wrong type throws
 * ClassCastException.
 */
package unnamed

import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KindedFlow(
    val flow: Flow<Any?>,
    val tag: Serializable,
    val kind: Int
    ) : Flow<Any?> {
    
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val wrapper = ProtectedCall(collector, tag as String, 0)
                flow.collect(wrapper)
            }
            1 -> {
                val wrapper = ProtectedCall(collector, tag as String, 1)
                flow.collect(wrapper)
            }
            else -> {
                val f = flow as LambdaFlow
                val adapter = CancellableCall(1, tag as CollectAction, collector)
                // The check below compares by identity, so an abort carrying the token of another
                // adapter, such as an outer KindedFlow's, is thrown on.
                try {
                    f.collect(adapter)
                } catch (e: AbortException) {
                    // An abort raised by this adapter ends collection normally; any other one propagates.
                    if (e.token !== adapter) {
                        throw e
                    }
                }
            }
        }
    }
}
