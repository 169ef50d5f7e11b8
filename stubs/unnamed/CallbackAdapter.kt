// Stand-in for Compose's detectDragGestures start adapter: hands on the position of the change that crossed the slop.
package unnamed

class CallbackAdapter(@JvmField val variant: Int, @JvmField val callback: (Long) -> Unit) : (PointerInputChange, PointerInputChange, Long) -> Unit {
    override fun invoke(down: PointerInputChange, drag: PointerInputChange, overSlop: Long) = callback(drag.position)
}
