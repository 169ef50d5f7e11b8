/*
 * Runs a two-argument suspend block in one of three shapes: variant 0 hands the block the held
 * MutablePreferences and freezes whatever preferences it returns, variant 1 hands it a fresh copy
 * of the held preferences and returns that copy, and variant 2 hands it a CoroutineScope and
 * returns Unit. invoke casts the argument and starts a new instance from create; invokeSuspend
 * then calls the block at label 0 and, after a suspension, finishes the same variant at label 1.
 */
package unnamed

import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Several suspend lambdas sharing one class; [variant] selects the body that runs.
 */
public class CacheUpdateTask(
    @JvmField public val block: Function2<Any?, Any?, Any?>,
    completion: Continuation<Any?>?,
    @JvmField public val variant: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the block has been called and 1 once it has been called and the task may resume;
     * any other value makes invokeSuspend go to IllegalState.throwState.
     */
    @JvmField
    public var label: Int = 0

    /**
     * Holds the MutablePreferences or CoroutineScope given to invoke; variant 1 replaces it with
     * its copy before calling the block, so resumption at label 1 can return that same copy.
     */
    @JvmField
    public var held: Any? = null

    /**
     * Only the cast differs: variants 0 and 1 expect MutablePreferences and any other variant a
     * CoroutineScope, so a wrong argument type fails here with ClassCastException.
     */
    override fun invoke(argument: Any?, completion: Any?): Any? {
        val unit = Unit
        return when (variant) {
            0 -> {
                val preferences = argument as MutablePreferences
                (create(completion as Continuation<Any?>, preferences) as CacheUpdateTask).invokeSuspend(unit)
            }
            1 -> {
                val preferences = argument as MutablePreferences
                (create(completion as Continuation<Any?>, preferences) as CacheUpdateTask).invokeSuspend(unit)
            }
            else -> {
                val scope = argument as CoroutineScope
                (create(completion as Continuation<Any?>, scope) as CacheUpdateTask).invokeSuspend(unit)
            }
        }
    }

    /**
     * All variants pass the same block on. The invocation value goes into held, where invokeSuspend
     * reads it at label 0.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val block = this.block
        return when (variant) {
            0 -> {
                val task = CacheUpdateTask(block, completion, 0)
                task.held = value
                task
            }
            1 -> {
                val task = CacheUpdateTask(block, completion, 1)
                task.held = value
                task
            }
            else -> {
                val task = CacheUpdateTask(block, completion, 2)
                task.held = value
                task
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val block = this.block
        var outcome: Any? = null
        val suspended = COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                // Variant 0 sets the flag on the MutablePreferences that the block returns, whether
                // the block returned it at once or after resuming.
                var value = result
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        IllegalState.throwState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val current = this.held as MutablePreferences
                    // label is set before the block runs so that, if the block suspends,
                    // resumption skips the call and reaches the freezing step with the block's
                    // result.
                    this.label = 1
                    value = block.invoke(current, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The block's result must be a MutablePreferences; any other value fails this cast.
                val preferences = value as MutablePreferences
                outcome = preferences
                // Freezing acts on the returned object, not on held; if the block returns a
                // different MutablePreferences, the one passed in is left unfrozen.
                preferences.frozen.delegate.set(true)
                return outcome
            }
            1 -> {
                val label = this.label
                if (label != 0) {
                    // Resumption returns the same copy the block received, after checking the
                    // result for failure; the value the block resumed with is discarded.
                    if (label == 1) {
                        outcome = this.held as MutablePreferences
                        Results.throwOnFailure(result)
                    } else {
                        IllegalState.throwState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Results.throwOnFailure(result)
                    // The block receives a copy of the current entries.
                    val map: Map<*, *> = (this.held as MutablePreferences).asMap()
                    // The new LinkedHashMap keeps the source map's iteration order. Puts into the
                    // copy do not reach the map returned by asMap().
                    val copy = LinkedHashMap<Any?, Any?>(map)
                    // Example: with held entries {a=1}, the block is handed a MutablePreferences
                    // built over a new map holding {a=1}, and that object, with whatever the block
                    // wrote into it, is what this variant returns.
                    outcome = MutablePreferences(copy, false)
                    this.held = outcome
                    this.label = 1
                    if (block.invoke(outcome, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        IllegalState.throwState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val scope = this.held as CoroutineScope
                    this.label = 1
                    // Unlike variants 0 and 1, the block's own result is dropped; this variant
                    // returns only Unit or COROUTINE_SUSPENDED.
                    if (block.invoke(scope, this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
        }
    }
}
