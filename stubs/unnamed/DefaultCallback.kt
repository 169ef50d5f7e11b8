// Stand-in for Compose's detectDragGestures shouldAwaitTouchSlop default: always true.
package unnamed

class DefaultCallback(@JvmField val variant: Int) : () -> Boolean {
    override fun invoke(): Boolean = true
}
