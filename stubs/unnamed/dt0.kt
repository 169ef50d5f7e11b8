// Stand-in for Compose's MeasureResult.
package unnamed

class dt0(@JvmField val width: Int, @JvmField val height: Int, @JvmField val alignmentLines: Map<*, *>, @JvmField val placeChildren: () -> Unit)
