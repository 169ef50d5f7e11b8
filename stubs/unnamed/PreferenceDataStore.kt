// Stand-in for DataStore's preferences store, kept in memory for the app's process, one per name.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PreferenceDataStore {
    private val state = MutableStateFlow(MutablePreferences(LinkedHashMap(), true))
    private val lock = Mutex()

    val data: StateFlow<MutablePreferences> = state

    /** Runs [block] on a copy of the preferences, freezes the copy and publishes it. */
    suspend fun edit(block: suspend (MutablePreferences) -> Unit): MutablePreferences = lock.withLock {
        val transform = object : Function2<Any?, Any?, Any?> {
            override fun invoke(argument: Any?, completion: Any?): Any? =
                block.startCoroutineUninterceptedOrReturn(argument as MutablePreferences, completion as Continuation<Any?>)
        }
        val update = CacheUpdateTask(CacheUpdateTask(transform, null, 1), null, 0)
        val next = suspendCoroutineUninterceptedOrReturn<Any?> { update.invoke(state.value, it) } as MutablePreferences
        // Publishes every edit, where DataStore skips the write when the result equals the current
        // preferences.
        state.value = next
        next
    }

    companion object {
        private val stores = HashMap<String, PreferenceDataStore>()

        @JvmStatic
        @Synchronized
        fun named(name: String): PreferenceDataStore = stores.getOrPut(name) { PreferenceDataStore() }
    }
}
