// Stand-in for Kotlin's MutableCollection.addAll(Iterable).
package unnamed

object ok {
    @JvmStatic fun <T> C(to: MutableCollection<in T>, from: Iterable<T>): Boolean = to.addAll(from)
}
