// Stand-in for Compose's LazyListState: the state of its layout info, which holds the item count.
package unnamed

class LazyListState(itemCount: Int) {
    @JvmField val layoutInfoState = State(LayoutInfo(itemCount))

    class State<T>(val value: T)

    class LayoutInfo(@JvmField val totalItemsCount: Int)
}
