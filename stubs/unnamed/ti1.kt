// Stand-in for the minified board helper: the rows reversed, then read column by column (a quarter turn).
package unnamed

object ti1 {
    @JvmStatic fun <T> q(rows: List<List<T>>): ArrayList<List<T>> =
        rows.reversed().let { r -> r[0].indices.mapTo(ArrayList()) { c -> r.map { it[c] } } }
}
