// Stand-in for kotlinx's CoroutineContext.isActive.
package unnamed

import kotlinx.coroutines.isActive

object pm {
    fun J(context: mr): Boolean = context.isActive
}
