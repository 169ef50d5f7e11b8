// Stand-in for Kotlin's Pair.
package unnamed

class q31(@JvmField val first: Any?, @JvmField val second: Any?)
