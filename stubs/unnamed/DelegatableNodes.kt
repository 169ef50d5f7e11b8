// Stand-in for Compose's requireLayoutNode: the layout node a modifier node is attached to.
package unnamed

object DelegatableNodes {
    @JvmStatic fun requireLayoutNode(node: ModifierNode): ModifierNode.LayoutNode = checkNotNull(node.layoutNode) { "Modifier node is not attached" }
}
