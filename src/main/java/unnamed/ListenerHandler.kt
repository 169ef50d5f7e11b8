/*
 * Adapts GestureListener.drag to a two-argument function; each call forwards the change and its
 * packed drag amount unchanged.
 */
package unnamed

/** The drag callback into [GestureListener]: the change and the amount moved (a packed Offset). */
class ListenerHandler(@JvmField val variant: Int, @JvmField val collector: GestureListener) : (PointerInputChange, Long) -> Unit {
    override fun invoke(change: PointerInputChange, amount: Long) = collector.drag(change, amount)
}
