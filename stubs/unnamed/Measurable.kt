// Stand-in for Compose's Measurable: measure measures under the constraints.
package unnamed

fun interface Measurable {
    fun measure(constraints: Long): Placeable
}
