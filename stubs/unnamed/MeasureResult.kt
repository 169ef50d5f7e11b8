// Stand-in for Compose's MeasureResult.
package unnamed

class MeasureResult(@JvmField val width: Int, @JvmField val height: Int, @JvmField val alignmentLines: Map<*, *>, @JvmField val placeChildren: () -> Unit)
