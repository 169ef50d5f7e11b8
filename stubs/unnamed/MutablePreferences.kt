// Stand-in for DataStore's MutablePreferences: a map of settings and its frozen flag.
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class MutablePreferences(private val map: MutableMap<Any?, Any?>, frozen: Boolean) {
    @JvmField
    val frozen = FrozenFlag(AtomicBoolean(frozen))

    fun asMap(): Map<Any?, Any?> = map

    operator fun set(key: String, value: Any?) {
        check(!frozen.delegate.get()) { "Do mutate preferences once returned to DataStore." }
        // Stores a null as a value, where DataStore removes the key.
        map[key] = value
    }

    class FrozenFlag(@JvmField val delegate: AtomicBoolean)
}
