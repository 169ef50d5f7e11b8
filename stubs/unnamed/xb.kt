// Stand-in for a Compose placement block: kind 5 places the placeable at the origin.
package unnamed

class xb(private val placeable: d61, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 5) placeable.placeAt(0, 0)
    }
}
