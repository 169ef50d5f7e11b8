// Stand-in for Compose's PointerEvent helpers changedToUp and isOutOfBounds, and Offset packing.
package unnamed

fun offset(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

fun offsetX(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

fun offsetY(packed: Long): Float = Float.fromBits(packed.toInt())

object PointerEvents {
    fun changedToUp(change: PointerInputChange): Boolean = !change.isConsumed && change.previousPressed && !change.pressed

    // size packs width and height as ints, padding packs floats like an Offset.
    fun isOutOfBounds(change: PointerInputChange, size: Long, padding: Long): Boolean {
        val x = offsetX(change.position)
        val y = offsetY(change.position)
        // Pads every change, where Compose pads only touch pointers and checks others against the
        // bare size.
        return x < -offsetX(padding) || x > (size ushr 32).toInt() + offsetX(padding) ||
            y < -offsetY(padding) || y > size.toInt() + offsetY(padding)
    }
}
