// Stand-in for DataStore's MutablePreferences: a map of settings and its frozen flag.
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class xv0(private val map: MutableMap<Any?, Any?>, frozen: Boolean) {
    @JvmField
    val b = Flag(AtomicBoolean(frozen))

    fun a(): Map<Any?, Any?> = map

    operator fun set(key: String, value: Any?) {
        check(!(b.f as AtomicBoolean).get()) { "Do mutate preferences once returned to DataStore." }
        map[key] = value
    }

    class Flag(@JvmField val f: Any)
}
