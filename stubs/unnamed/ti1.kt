// Stand-in for the minified collections helper: the groups reversed into an ArrayList.
package unnamed

object ti1 {
    @JvmStatic fun <T> q(groups: List<T>): ArrayList<T> = ArrayList(groups.reversed())
}
