// Stand-in for Compose's Modifier.Node: layoutNode is the LayoutNode (with its layout direction) it is attached to.
package unnamed

abstract class ModifierNode {
    @JvmField var layoutNode: LayoutNode? = null

    class LayoutNode(@JvmField val layoutDirection: LayoutDirection)

    enum class LayoutDirection { Ltr, Rtl }
}
