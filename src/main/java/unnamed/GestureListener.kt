/*
 * Receives the callbacks of one gesture; positions and drag amounts arrive packed into a Long.
 */
package unnamed

/** What a pointer gesture reports: its start position, each drag step, and how it ends. */
interface GestureListener {
    fun start(position: Long)

    fun drag(change: PointerInputChange, amount: Long)

    fun end()

    fun cancel()
}
