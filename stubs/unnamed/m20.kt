// Stand-in for Kotlin's EmptyList.
package unnamed

object m20 {
    @JvmField val e: List<Any?> = emptyList()
}
