// Stand-in for Compose's LazyListState: a is the state of its layout info, whose p is the item count.
package unnamed

class xl0(itemCount: Int) {
    @JvmField val a = State(LayoutInfo(itemCount))

    class State<T>(private val value: T) { fun g(): T = value }

    class LayoutInfo(@JvmField val p: Int)
}
