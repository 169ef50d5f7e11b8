// Stand-in for kotlinx.coroutines' flow terminal operators (B = first) and Compose's node lookup (V = the layout node).
package unnamed

import kotlinx.coroutines.flow.first

object lo {
    suspend fun B(flow: ValueStream): Any? = flow.first()

    @JvmStatic fun V(node: wt0): wt0.LayoutNode = checkNotNull(node.layoutNode) { "Modifier node is not attached" }
}
