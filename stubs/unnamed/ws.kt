// Stand-in for DataStore's preferences store, kept in memory for the app's process, one per name.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ws {
    private val data = MutableStateFlow(xv0(LinkedHashMap(), true))
    private val lock = Mutex()

    fun c(): StateFlow<xv0> = data

    /** Runs [block] on a copy of the preferences, freezes the copy and publishes it. */
    suspend fun edit(block: suspend (xv0) -> Unit): xv0 = lock.withLock {
        val transform = object : Function2<Any?, Any?, Any?> {
            override fun invoke(argument: Any?, completion: Any?): Any? =
                block.startCoroutineUninterceptedOrReturn(argument as xv0, completion as Continuation<Any?>)
        }
        val update = CacheUpdateTask(CacheUpdateTask(transform, null, 1), null, 0)
        val next = suspendCoroutineUninterceptedOrReturn<Any?> { update.invoke(data.value, it) } as xv0
        data.value = next
        next
    }

    companion object {
        private val stores = HashMap<String, ws>()

        @JvmStatic
        @Synchronized
        fun named(name: String): ws = stores.getOrPut(name) { ws() }
    }
}
