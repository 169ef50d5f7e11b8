/*
 * Checks LazyListMeasurePolicy on a ten-item list state. For direction codes 1 to 6, it checks
 * which count as forward and whether items lie beyond an interval, first for a vertical
 * left-to-right layout and then for a horizontal right-to-left one. It also checks that measure
 * passes the constraints through and places the child at the origin.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class LazyListMeasurePolicyTest {
    private val policy = LazyListMeasurePolicy().apply {
        state = LazyListState(10)
        orientation = Orientation.Vertical
        layoutNode = ModifierNode.LayoutNode(ModifierNode.LayoutDirection.Ltr)
    }

    /**
     * Asks hasMoreItemsBeyondBounds for every code from 1 to 6 against one interval.
     */
    private fun more(from: Int, to: Int) = (1..6).map { policy.hasMoreItemsBeyondBounds(Interval(from, to), it) }

    @Test
    fun directionsFollowOrientationAndLayoutDirection() {
        assertEquals(listOf(false, true, false, true, false, true), (1..6).map(policy::isForwardDirection))
        assertEquals(listOf(false, true, false, false, false, true), more(0, 8))
        assertEquals(listOf(true, false, false, false, true, false), more(1, 9))
        policy.orientation = Orientation.Horizontal
        // Switching both orientation and layout direction changes the forward answer for codes 3
        // and 4, and the beyond-bounds answer for codes 3 and 6.
        policy.layoutNode = ModifierNode.LayoutNode(ModifierNode.LayoutDirection.Rtl)
        assertEquals(listOf(false, true, true, false, false, true), (1..6).map(policy::isForwardDirection))
        assertEquals(listOf(false, true, true, false, false, false), more(0, 8))
        // Codes 0 and 7 lie outside 1 to 6, and both methods throw IllegalStateException for them.
        for (code in listOf(0, 7)) {
            assertThrows(IllegalStateException::class.java) { policy.isForwardDirection(code) }
            assertThrows(IllegalStateException::class.java) { policy.hasMoreItemsBeyondBounds(Interval(1, 8), code) }
        }
    }

    @Test
    fun measuresChildAndLaysItOutAtItsSize() {
        var placed = ""
        val child = object : Placeable(30, 40) {
            override fun placeAt(x: Int, y: Int) { placed = "$x,$y" }
        }
        var seen = 0L
        // The lambda records the constraints it receives and returns a 30 x 40 child; the result
        // takes the child's size.
        val result = policy.measure(MeasureScope(), { seen = it; child }, 77L)
        assertEquals(listOf(77L, 30L, 40L), listOf(seen, result.width.toLong(), result.height.toLong()))
        assertTrue(result.alignmentLines.isEmpty())
        result.placeChildren()
        // Placing the result puts the child at 0,0.
        assertEquals("0,0", placed)
    }
}
