/*
 * Adapts a GestureListener to a no-argument function. Any variant other than 0 calls cancel.
 */
package unnamed

/** Variant 0 ends the gesture on [GestureListener], variant 1 cancels it. */
class ListenerAction(@JvmField val collector: GestureListener, @JvmField val variant: Int) : () -> Unit {
    override fun invoke() = if (variant == 0) collector.end() else collector.cancel()
}
