// Stand-in for Compose's PointerInputChange: a id, c uptime, d pressed, b() consumed; position packed as an Offset.
package unnamed

class u71(
    @JvmField val a: Long,
    @JvmField val c: Long,
    @JvmField val d: Boolean,
    @JvmField val position: Long,
    @JvmField val previousPressed: Boolean
) {
    private var consumed = false

    fun b(): Boolean = consumed

    fun consume() {
        consumed = true
    }
}
