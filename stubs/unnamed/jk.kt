// Stand-in for Kotlin's collection functions: first, firstOrNull, getOrNull, intersect, lastOrNull, toSet.
package unnamed

object jk {
    @JvmStatic fun <T> H(list: List<T>): T = list.first()
    @JvmStatic fun <T> I(iterable: Iterable<T>): T? = iterable.firstOrNull()
    @JvmStatic fun <T> J(list: List<T>): T? = list.firstOrNull()
    @JvmStatic fun <T> K(index: Int, list: List<T>): T? = list.getOrNull(index)
    @JvmStatic fun <T> M(first: Iterable<T>, second: Iterable<T>): Set<T> = first.intersect(second)
    @JvmStatic fun <T> R(list: List<T>): T? = list.lastOrNull()
    @JvmStatic fun <T> c0(iterable: Iterable<T>): Set<T> = iterable.toSet()
}
