// Stand-in for Kotlin's Pair.toList.
package unnamed

object bf1 {
    @JvmStatic fun s(pair: q31): List<Any?> = listOf(pair.first, pair.second)
}
