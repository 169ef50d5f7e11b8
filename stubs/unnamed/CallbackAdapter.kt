// Stand-in for Compose's detectDragGestures start adapter: hands on the position of the change that crossed the slop.
package unnamed

class CallbackAdapter(@JvmField val variant: Int, @JvmField val callback: (Long) -> Unit) : (u71, u71, Long) -> Unit {
    override fun invoke(down: u71, drag: u71, overSlop: Long) = callback(drag.position)
}
