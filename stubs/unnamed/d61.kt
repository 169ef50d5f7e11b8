// Stand-in for Compose's Placeable: e and f are its measured width and height.
package unnamed

abstract class d61(@JvmField val e: Int, @JvmField val f: Int) {
    abstract fun placeAt(x: Int, y: Int)
}
