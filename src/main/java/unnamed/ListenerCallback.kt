/*
 * Adapts GestureListener.start to a (Long) -> Unit function, passing the packed position through
 * unchanged.
 */
package unnamed

/** The start callback into [GestureListener]; the position is a packed Offset. */
class ListenerCallback(@JvmField val collector: GestureListener, @JvmField val variant: Int) : (Long) -> Unit {
    override fun invoke(position: Long) = collector.start(position)
}
