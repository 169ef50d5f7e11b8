/*
 * Drives one press on a pointer scope as a resumable step machine. It waits for the first down,
 * reports that position to start, then waits for the press result and reports end or cancel.
 * create copies the listener into a fresh block that holds the scope, invoke starts that copy, and
 * invokeSuspend resumes at the step stored in label.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

/**
 * One press on the pointer scope it is invoked with: start at the first down, then end when the
 * press is released, or cancel when it is canceled or not a plain press.
 */
class ListenerBlock(@JvmField val collector: GestureListener, completion: Continuation<Any?>?, @JvmField val variant: Int) : RestrictedSuspendLambda(completion), Function2<Any?, Any?, Any?> {
    /**
     * The step to resume at: 0 before the down, 1 after it, 2 after the press result.
     */
    @JvmField
    var label: Int = 0

    /**
     * The AwaitPointerEventScope passed to create; invokeSuspend casts it back to that type.
     */
    @JvmField
    var held: Any? = null

    /**
     * The press wait stores its result here; the tests show LongPressReleased, LongPressSuccess
     * and LongPressCanceled as possible results.
     */
    @JvmField
    var press: Ref.ObjectRef<Any?> = Ref.ObjectRef<Any?>()

    override fun invoke(argument: Any?, completion: Any?): Any? =
        (create(completion as Continuation<Any?>, argument) as ListenerBlock).invokeSuspend(Unit)

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val block = ListenerBlock(collector, completion, variant)
        block.held = value
        return block
    }

    // label 1 resumes with the down change, label 2 once the press result is in press.element.
    override fun invokeSuspend(result: Any?): Any? {
        // A failed resume rethrows here, before any step runs.
        Results.throwOnFailure(result)
        val scope = held as AwaitPointerEventScope
        val suspended = COROUTINE_SUSPENDED
        var value = result
        if (label == 0) {
            label = 1
            // When awaitFirstDown returns a change directly instead of suspending, control falls
            // straight through into step 1.
            value = TapGestureDetector.awaitFirstDown(scope, this, 2)
            if (value === suspended) return suspended
        }
        if (label == 1) {
            collector.start((value as PointerInputChange).position)
            label = 2
            // The press wait writes its result into press before this block resumes; a direct
            // return also falls through to the check below.
            if (SuspendingCall(PointerEventPass.Main, press, null, 3).invoke(scope, this) === suspended) return suspended
        }
        // Only a released press calls end; a success or a canceled result both call cancel.
        if (press.element is LongPressReleased) collector.end() else collector.cancel()
        return Unit
    }
}
