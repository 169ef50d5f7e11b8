/*
 * Packs a target x and y into one 64-bit offset and animates the owner's animator to it with
 * Animations.animateTo, as a suspend lambda over a CoroutineScope. invoke builds a fresh instance
 * through create and starts it with invokeSuspend, which runs a two-state machine: label 0 starts
 * the animation and label 1 only checks the resumed result before returning Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

public class AnimateOffsetTask(
    @JvmField public val owner: OffsetAnimationOwner,
    @JvmField public val x: Float,
    @JvmField public val y: Float,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    public var label: Int = 0

    /**
     * The scope argument is cast but not used by the body; the fresh instance always starts at
     * label 0.
     */
    override fun invoke(argument: Any?, completion: Any?): Any? {
        val scope = argument as CoroutineScope
        return (create(completion as Continuation<Any?>, scope) as AnimateOffsetTask).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val x = this.x
        val y = this.y
        return AnimateOffsetTask(owner, x, y, completion)
    }

    /**
     * Returns COROUTINE_SUSPENDED while the animation is pending and Unit once it finishes; a
     * failed result is rethrown by Results.throwOnFailure in either branch.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                IllegalState.throwState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            Results.throwOnFailure(result)
        } else {
            Results.throwOnFailure(result)
            val animator = owner.animator
            // x goes into the high 32 bits and y into the low 32 bits.
            val offset = (x.toRawBits().toLong() shl 32) or (this.y.toRawBits().toLong() and 0xffffffffL)
            // label is set before Animations.animateTo so that resumption takes the label 1 branch.
            this.label = 1
            val outcome = Animations.animateTo(animator, offset, this)
            val suspended = COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
