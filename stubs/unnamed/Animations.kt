// Stand-in for Compose's Animatable.animateTo: moves the animator to the offset in a 300 ms tween of the context's frame clock.
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object Animations {
    fun animateTo(animator: MutableState<Long>, target: Long, cont: Continuation<Any?>): Any? {
        val animate: suspend () -> Any? = {
            val start = animator.value
            val startTime = withFrameNanos { it }
            do {
                val fraction = ((withFrameNanos { it } - startTime) / 300e6f).coerceAtMost(1f)
                val x = offsetX(start) + (offsetX(target) - offsetX(start)) * fraction
                animator.value = offset(x, offsetY(start) + (offsetY(target) - offsetY(start)) * fraction)
            } while (fraction < 1f)
            Unit
        }
        // Ends with Unit, where Compose's animateTo returns an AnimationResult.
        return animate.startCoroutineUninterceptedOrReturn(cont)
    }
}
