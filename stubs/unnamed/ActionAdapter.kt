// Stand-in for Compose's detectDragGestures end adapter: runs the action for the up change.
package unnamed

class ActionAdapter(@JvmField val variant: Int, @JvmField val action: () -> Unit) : (PointerInputChange) -> Unit {
    override fun invoke(change: PointerInputChange) = action()
}
