// Stand-in for Compose's MeasureScope: layout(width, height, alignmentLines, placementBlock).
package unnamed

class MeasureScope {
    fun layout(width: Int, height: Int, lines: Map<*, *>, placement: () -> Unit) = MeasureResult(width, height, lines, placement)
}
