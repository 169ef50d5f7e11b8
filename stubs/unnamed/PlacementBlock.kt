// Stand-in for a Compose placement block: kind 5 places the placeable at the origin.
package unnamed

class PlacementBlock(private val placeable: Placeable, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 5) placeable.placeAt(0, 0)
    }
}
