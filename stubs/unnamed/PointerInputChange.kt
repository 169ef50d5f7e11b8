// Stand-in for Compose's PointerInputChange: position packed as an Offset.
package unnamed

class PointerInputChange(
    @JvmField val id: Long,
    @JvmField val uptimeMillis: Long,
    @JvmField val pressed: Boolean,
    @JvmField val position: Long,
    @JvmField val previousPressed: Boolean
) {
    private var consumed = false

    val isConsumed: Boolean
        get() = consumed

    fun consume() {
        consumed = true
    }
}
