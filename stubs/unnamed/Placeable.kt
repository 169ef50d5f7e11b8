// Stand-in for Compose's Placeable: its measured width and height.
package unnamed

abstract class Placeable(@JvmField val width: Int, @JvmField val height: Int) {
    abstract fun placeAt(x: Int, y: Int)
}
