/*
 * Bundles four restricted suspend lambdas: variant 0 reruns a gesture block in an
 * AwaitPointerEventScope while a CoroutineContext stays active, waiting for all pointers up after
 * each run; variant 1 calls a PressTracker's onPress at the first down and onRelease once that
 * pointer is no longer reported pressed; variant 2 yields each non-null value from a supplier into
 * a SequenceScope; variant 3 waits on pointer events and stores a long-press outcome in a
 * Ref.ObjectRef. create copies the captured first and second into a new instance and stores the
 * invocation argument, and invokeSuspend keeps its progress across suspensions in label, held and
 * first.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.isActive

/**
 * Several suspend lambdas sharing one class; [variant] selects the body that runs.
 */
public class SuspendingCall : RestrictedSuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resumption point of the running variant, with 0 meaning not yet started; each variant uses
     * its own set of nonzero labels, and an unknown one reaches IllegalState.throwState.
     */
    @JvmField
    public var label: Int = 0

    /**
     * Variants 0, 1 and 3 keep their AwaitPointerEventScope here across suspensions; variant 2
     * keeps the last value it yielded.
     */
    @JvmField
    public var held: Any? = null

    @JvmField
    public val variant: Int

    /**
     * Per variant: the CoroutineContext checked for activity, the down change saved before each
     * wait, the SequenceScope, or the PointerEventPass used for the long-press wait.
     */
    @JvmField
    public var first: Any? = null

    /**
     * Per variant: the gesture block, the PressTracker, the value supplier, or the Ref.ObjectRef
     * that receives the long-press result.
     */
    @JvmField
    public val second: Any?

    public constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, variant: Int) : super(completion) {
        this.variant = variant
        this.first = first
        this.second = second
    }

    /**
     * Leaves first null; variant 1 fills it with the down change before waiting, and variant 2
     * gets its SequenceScope there from create.
     */
    public constructor(second: Any?, completion: Continuation<Any?>?, variant: Int) : super(completion) {
        this.variant = variant
        this.second = second
    }

    /**
     * Every invocation builds a fresh instance through create and starts it with invokeSuspend, so
     * label and held never carry over from an earlier invocation. The argument's cast type depends
     * on variant.
     */
    override fun invoke(argument: Any?, completion: Any?): Any? {
        val unit = Unit
        return when (variant) {
            0 -> {
                val scope = argument as AwaitPointerEventScope
                (create(completion as Continuation<Any?>, scope) as SuspendingCall).invokeSuspend(unit)
            }
            1 -> {
                val scope = argument as AwaitPointerEventScope
                (create(completion as Continuation<Any?>, scope) as SuspendingCall).invokeSuspend(unit)
            }
            2 -> {
                val sink = argument as SequenceScope<Any?>
                (create(completion as Continuation<Any?>, sink) as SuspendingCall).invokeSuspend(unit)
            }
            else -> {
                val scope = argument as AwaitPointerEventScope
                (create(completion as Continuation<Any?>, scope) as SuspendingCall).invokeSuspend(unit)
            }
        }
    }

    /**
     * The stored first and second are cast to the types the variant needs, so a mismatch fails
     * with ClassCastException when the lambda is invoked, not when it is built. Variant 2 puts the
     * invocation value into first, the others into held.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val second = this.second
        return when (variant) {
            0 -> {
                val call = SuspendingCall(first as CoroutineContext, second as Function2<Any?, Any?, Any?>, completion, 0)
                call.held = value
                call
            }
            1 -> {
                val call = SuspendingCall(second as PressTracker, completion, 1)
                call.held = value
                call
            }
            2 -> {
                val call = SuspendingCall(second as Function0<Any?>, completion, 2)
                call.first = value
                call
            }
            else -> {
                val call = SuspendingCall(first as PointerEventPass, second as Ref.ObjectRef<Any?>, completion, 3)
                call.held = value
                call
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        // PointerEventPass.Final is fetched once per call and shared by the waits in variants 0
        // and 3.
        val finalPass = PointerEventPass.Final
        val unit: Any = Unit
        val suspended = COROUTINE_SUSPENDED
        val second = this.second
        when (variant) {
            0 -> {
                // Runs the block repeatedly while the context is active; a cancellation
                // is rethrown only once the context is no longer active.
                val context = this.first as CoroutineContext
                // label records the last suspension point: 1 after the block call, 2 after the
                // ForEachGesture.awaitAllPointersUp wait that follows it, 3 after the wait that
                // follows a caught cancellation. Any other nonzero value is rejected.
                val label = this.label
                val scope: AwaitPointerEventScope
                var error: CancellationException? = null
                // step picks where the loop below starts; the resumption branches set it from
                // label and from whether the resumed result was a CancellationException.
                var step = 0
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            if (label != 3) {
                                IllegalState.throwState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            // Label 3 resumes after the wait that follows a cancellation; here a
                            // failed result, cancellation included, is not caught and leaves the
                            // call.
                            scope = this.held as AwaitPointerEventScope
                            Results.throwOnFailure(result)
                            step = 1
                        } else {
                            // Label 2 resumes after the wait that follows a block run; a
                            // CancellationException from it is kept in error and sent to step 0
                            // instead of leaving.
                            scope = this.held as AwaitPointerEventScope
                            try {
                                Results.throwOnFailure(result)
                                step = 1
                            } catch (e: CancellationException) {
                                error = e
                                step = 0
                            }
                        }
                    } else {
                        // Label 1 resumes after the block; if it succeeded the loop goes on to the
                        // wait, and if it was canceled the loop goes to step 0.
                        scope = this.held as AwaitPointerEventScope
                        try {
                            Results.throwOnFailure(result)
                            step = 2
                        } catch (e: CancellationException) {
                            error = e
                            step = 0
                        }
                    }
                } else {
                    Results.throwOnFailure(result)
                    scope = this.held as AwaitPointerEventScope
                    step = 1
                }
                // step 1 runs the block, step 2 waits through ForEachGesture.awaitAllPointersUp
                // with PointerEventPass.Final, and step 0 handles a caught CancellationException.
                // The loop leaves only by returning unit when context.isActive fails at step 1, by
                // rethrowing, or by suspending.
                gestureLoop@ while (true) {
                    when (step) {
                        0 -> {
                            // error is always set before step 0 runs, since only the catch blocks
                            // choose step 0. Example: the block throws CancellationException while
                            // context is active, so the loop waits for all pointers up at label 3
                            // and runs the block again; if context has become inactive, the saved
                            // exception is thrown.
                            if (!context.isActive) {
                                throw error!!
                            }
                            this.held = scope
                            this.label = 3
                            if (ForEachGesture.awaitAllPointersUp(scope, finalPass, this) === suspended) {
                                return suspended
                            }
                            step = 1
                        }
                        1 -> {
                            if (context.isActive) {
                                try {
                                    val block = second as Function2<Any?, Any?, Any?>
                                    // held is refreshed before each suspension so whichever
                                    // resumption branch runs can restore the scope.
                                    this.held = scope
                                    this.label = 1
                                    if (block.invoke(scope, this) === suspended) {
                                        return suspended
                                    }
                                    step = 2
                                    continue@gestureLoop
                                } catch (e: CancellationException) {
                                    error = e
                                    step = 0
                                    continue@gestureLoop
                                }
                            }
                            // Normal exit: context is inactive when the block is about to run, so
                            // the variant ends with Unit without running it.
                            return unit
                        }
                        else -> {
                            this.held = scope
                            // Both the label assignment and the wait sit inside try, so a
                            // CancellationException thrown at once by the wait goes to step 0 like
                            // one delivered on resumption.
                            val next: Any? = try {
                                this.label = 2
                                ForEachGesture.awaitAllPointersUp(scope, finalPass, this)
                            } catch (e: CancellationException) {
                                error = e
                                step = 0
                                continue@gestureLoop
                            }
                            if (next === suspended) {
                                return suspended
                            }
                            step = 1
                        }
                    }
                }
            }
            1 -> {
                val tracker = second as PressTracker
                val label = this.label
                val down: PointerInputChange
                val scope: AwaitPointerEventScope
                var event: Any? = null
                var step: Int
                // label 1 resumes after TapGestureDetector.awaitFirstDown with the down change as
                // result. label 2 resumes after scope.awaitPointerEvent(PointerEventPass.Main) with
                // the event as result.
                if (label == 2) {
                    // The down change comes back from first, where it was saved before the wait.
                    down = this.first as PointerInputChange
                    scope = this.held as AwaitPointerEventScope
                    Results.throwOnFailure(result)
                    event = result
                    step = 1
                } else {
                    val downResult: Any?
                    if (label != 0) {
                        if (label != 1) {
                            IllegalState.throwState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        scope = this.held as AwaitPointerEventScope
                        Results.throwOnFailure(result)
                        downResult = result
                    } else {
                        Results.throwOnFailure(result)
                        scope = this.held as AwaitPointerEventScope
                        this.held = scope
                        this.label = 1
                        downResult = TapGestureDetector.awaitFirstDown(scope, this, 2)
                        if (downResult === suspended) {
                            return suspended
                        }
                    }
                    // The change from awaitFirstDown, returned at once or resumed with, is cast
                    // here; anything else fails with ClassCastException before onPress runs.
                    down = downResult as PointerInputChange
                    // tracker.onPress() runs once, before waiting starts. tracker.onRelease() runs
                    // only when the loop returns unit.
                    tracker.onPress()
                    step = 0
                }
                // Waits until no change with the same id as the first one is still reported.
                eventLoop@ while (true) {
                    if (step != 0) {
                        // Example: with a down change of id 5, an event holding id 5 still pressed
                        // sends the loop back to wait; an event where id 5 is released or absent
                        // calls onRelease and ends.
                        val changes = (event as PointerEvent).changes
                        val size = changes.size
                        for (index in 0 until size) {
                            val change = changes[index]
                            if (Intrinsics.areEqual(change.id, down.id) && change.pressed) {
                                step = 0
                                continue@eventLoop
                            }
                        }
                        tracker.onRelease()
                        return unit
                    }
                    // scope and down are stored before label 2 is set so the label 2 branch can
                    // restore both after the wait.
                    this.held = scope
                    this.first = down
                    this.label = 2
                    event = scope.awaitPointerEvent(PointerEventPass.Main, this)
                    if (event === suspended) {
                        return suspended
                    }
                    step = 1
                }
            }
            2 -> {
                val label = this.label
                var pending: Any? = null
                val sink: SequenceScope<Any?>
                var step: Int
                if (label != 0) {
                    if (label != 1) {
                        IllegalState.throwState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resuming at label 1, held is the value yielded before the suspension and
                    // first is the SequenceScope; the resumed result carries no value and is only
                    // checked for failure.
                    pending = this.held
                    sink = this.first as SequenceScope<Any?>
                    Results.throwOnFailure(result)
                    step = 1
                } else {
                    Results.throwOnFailure(result)
                    sink = this.first as SequenceScope<Any?>
                    step = 0
                }
                var outcome: Any? = unit
                // Each non-null value from invoke() is passed to sink.yieldValue, and this call
                // then reports COROUTINE_SUSPENDED. On resumption at label 1, pending is that
                // earlier value, so the next value is fetched. Once invoke() returns null, the call
                // returns unit.
                while (true) {
                    // step 1 with a non-null pending means a value was just yielded, so the loop
                    // fetches another; step 1 with null pending means the supplier is exhausted.
                    if (step != 0) {
                        if (pending == null) {
                            break
                        }
                        step = 0
                    } else {
                        val next = (second as Function0<Any?>).invoke()
                        if (next != null) {
                            // first and held are written before the yield so the label 1 branch
                            // finds both the scope and a non-null pending.
                            this.first = sink
                            this.held = next
                            this.label = 1
                            sink.yieldValue(next, this)
                            outcome = suspended
                            break
                        }
                        // Example: a supplier returning "a" then null yields "a" and suspends at
                        // label 1; on resumption pending is "a", the next call gets null, pending
                        // becomes null and the loop breaks with unit.
                        pending = null
                        step = 1
                    }
                }
                return outcome
            }
            else -> {
                val resultRef = second as Ref.ObjectRef<Any?>
                val label = this.label
                // Variant 3 ends with resultRef.element holding one of LongPressSuccess.INSTANCE,
                // LongPressCanceled.INSTANCE or LongPressReleased of the first change.
                val canceled = LongPressCanceled.INSTANCE
                val scope: AwaitPointerEventScope
                var finalEvent: Any? = null
                var event: Any? = null
                var step: Int
                // label 1 resumes after the scope.awaitPointerEvent(pass) wait. label 2 resumes
                // after the scope.awaitPointerEvent(PointerEventPass.Final) wait.
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            IllegalState.throwState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        scope = this.held as AwaitPointerEventScope
                        Results.throwOnFailure(result)
                        finalEvent = result
                        step = 2
                    } else {
                        scope = this.held as AwaitPointerEventScope
                        Results.throwOnFailure(result)
                        event = result
                        step = 1
                    }
                } else {
                    Results.throwOnFailure(result)
                    scope = this.held as AwaitPointerEventScope
                    step = 0
                }
                pressLoop@ while (true) {
                    when (step) {
                        0 -> {
                            // The pass is read from first each time step 0 runs, so every new wait
                            // uses the pass given at creation.
                            val pass = this.first as PointerEventPass
                            this.held = scope
                            this.label = 1
                            event = scope.awaitPointerEvent(pass, this)
                            if (event === suspended) {
                                return suspended
                            }
                            step = 1
                        }
                        1 -> {
                            val pointerEvent = event as PointerEvent
                            val changes = pointerEvent.changes
                            val size = changes.size
                            // If every change satisfies PointerEvents.changedToUp, the result
                            // becomes LongPressReleased of the first change.
                            for (index in 0 until size) {
                                // Only the first change that is not up is acted on: the
                                // classification, consumption and bounds checks then cover the
                                // whole event, and the loop waits instead of checking further
                                // changes.
                                if (!PointerEvents.changedToUp(changes[index])) {
                                    // When pointerEvent.classification is 2 (a deep press), the
                                    // result is LongPressSuccess.INSTANCE and no change is checked
                                    // for isConsumed or PointerEvents.isOutOfBounds.
                                    if (pointerEvent.classification == 2) {
                                        // This variant reports its outcome only through
                                        // resultRef.element. Its return value is always unit or
                                        // COROUTINE_SUSPENDED.
                                        resultRef.element = LongPressSuccess.INSTANCE
                                        return unit
                                    }
                                    // Every change in the event, not only the one still down, is
                                    // checked against the scope's input size and extended touch
                                    // padding.
                                    val count = changes.size
                                    for (other in 0 until count) {
                                        val change = changes[other]
                                        // One change with isConsumed or
                                        // PointerEvents.isOutOfBounds(...) is enough to make the
                                        // result canceled.
                                        if (change.isConsumed || PointerEvents.isOutOfBounds(change, scope.inputScope.size, scope.extendedTouchPadding())) {
                                            resultRef.element = canceled
                                            return unit
                                        }
                                    }
                                    // No change was consumed or out of bounds, so the variant
                                    // waits for an event on PointerEventPass.Final at label 2
                                    // before looking again.
                                    this.held = scope
                                    this.label = 2
                                    finalEvent = scope.awaitPointerEvent(finalPass, this)
                                    if (finalEvent === suspended) {
                                        return suspended
                                    }
                                    step = 2
                                    continue@pressLoop
                                }
                            }
                            // Reached only when no change is still down, for instance a single
                            // pointer lifted; the released change reported is changes[0] even if
                            // several pointers lifted together.
                            resultRef.element = LongPressReleased(changes[0])
                            return unit
                        }
                        else -> {
                            // If any change in the PointerEventPass.Final event reports isConsumed,
                            // the result is canceled. Otherwise the loop goes back to waiting with
                            // pass.
                            val changes = (finalEvent as PointerEvent).changes
                            val size = changes.size
                            for (index in 0 until size) {
                                if (changes[index].isConsumed) {
                                    resultRef.element = canceled
                                    return unit
                                }
                            }
                            // No change was consumed on the final pass, so the press is still live
                            // and the next event is awaited with the original pass at label 1.
                            step = 0
                        }
                    }
                }
            }
        }
    }
}
