// Stand-in for Compose's MeasureScope: h0 is layout(width, height, alignmentLines, placementBlock).
package unnamed

class et0 {
    fun h0(width: Int, height: Int, lines: Map<*, *>, placement: () -> Unit) = dt0(width, height, lines, placement)
}
