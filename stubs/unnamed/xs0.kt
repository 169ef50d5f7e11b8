// Stand-in for Compose's Measurable: e measures under the constraints.
package unnamed

fun interface xs0 {
    fun e(constraints: Long): d61
}
