/*
 * Reads settings from the preferences data store named "settings". getString and IntPreferenceFlow
 * wrap the store's data flow in a KindedFlow for one key. ProtectedCall is the collector step that
 * turns each preferences snapshot into either the value under that key or whether the key is
 * present.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/** The app's settings, kept in the "settings" preferences data store. */
class SettingsStore(@JvmField val preferences: Context) {
    /**
     * Takes only the first snapshot, so the result is the value at the moment of the call; a
     * missing key gives null.
     */
    suspend fun getString(key: String): String? =
        KindedFlow(preferences.dataStore.data, key, 0).first() as String?
}

/**
 * Resolved by name, so every Context reaches the same store, which the tests also open under this
 * name.
 */
val Context.dataStore: PreferenceDataStore
    get() = PreferenceDataStore.named("settings")

/** The board size is stored under "boardSize". */
fun IntPreferenceFlow(kind: Int, flow: Flow<Any?>): Flow<Any?> = KindedFlow(flow, "boardSize", kind)

typealias BooleanPreferenceFlow = KindedFlow

/** Hands on what is stored under [key]: kind 0 the value, kind 1 whether there is one. */
class ProtectedCall(val collector: FlowCollector<Any?>, val key: String, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val map = (value as MutablePreferences).asMap()
        // Kind 0 emits the raw stored value, which may be null; any other kind emits a Boolean.
        collector.emit(if (kind == 0) map[key] else map.containsKey(key))
    }
}
