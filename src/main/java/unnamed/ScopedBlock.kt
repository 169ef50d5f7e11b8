/*
 * Runs a single press from a pointer input scope. create makes a fresh block for every call.
 * invokeSuspend wraps the source in an AwaitPointerEventScope and gives it to a variant-1
 * ListenerBlock that reports to the same listener.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** In its coroutine scope, runs one press of [ListenerBlock] on the source and then returns. */
class ScopedBlock(
    @JvmField val source: InputScope,
    @JvmField val collector: GestureListener,
    completion: Continuation<Any?>?,
    @JvmField val variant: Int
) : RestrictedSuspendLambda(completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the press starts and 1 once it has been started; resuming at 1 only finishes the
     * block.
     */
    @JvmField
    var label: Int = 0

    override fun invoke(argument: Any?, completion: Any?): Any? =
        (create(completion as Continuation<Any?>, argument) as ScopedBlock).invokeSuspend(Unit)

    /**
     * Each invoke runs on a new block, so label starts at 0 on every call.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> = ScopedBlock(source, collector, completion, variant)

    override fun invokeSuspend(result: Any?): Any? {
        Results.throwOnFailure(result)
        if (label == 0) {
            label = 1
            // Passing this block as the completion makes the press resume it when it finishes, and
            // the block then returns Unit.
            val press = ListenerBlock(collector, null, 1).invoke(AwaitPointerEventScope(source), this)
            if (press === COROUTINE_SUSPENDED) return press
        }
        return Unit
    }
}
