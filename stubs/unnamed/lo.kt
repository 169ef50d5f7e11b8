// Stand-in for Compose's node lookup (V = the layout node).
package unnamed

object lo {
    @JvmStatic fun V(node: wt0): wt0.LayoutNode = checkNotNull(node.layoutNode) { "Modifier node is not attached" }
}
