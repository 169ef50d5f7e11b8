// Stand-in for Compose's Modifier.Node: layoutNode is the LayoutNode (C: layout direction) it is attached to.
package unnamed

abstract class wt0 {
    @JvmField var layoutNode: LayoutNode? = null

    class LayoutNode(@JvmField val C: LayoutDirection)

    enum class LayoutDirection { Ltr, Rtl }
}
