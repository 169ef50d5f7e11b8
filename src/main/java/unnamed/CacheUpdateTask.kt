package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Several suspend lambdas sharing one class; [variant] selects the body that runs.
 */
public class CacheUpdateTask(
    @JvmField public val block: j90,
    completion: mq?,
    @JvmField public val variant: Int
) : ir1(2, completion), j90 {
    @JvmField
    public var label: Int = 0

    @JvmField
    public var held: Any? = null

    override fun h(argument: Any?, completion: Any?): Any? {
        val unit = e12.a
        return when (variant) {
            0 -> {
                val preferences = argument as xv0
                (o(completion as mq, preferences) as CacheUpdateTask).q(unit)
            }
            1 -> {
                val preferences = argument as xv0
                (o(completion as mq, preferences) as CacheUpdateTask).q(unit)
            }
            else -> {
                val scope = argument as vr
                (o(completion as mq, scope) as CacheUpdateTask).q(unit)
            }
        }
    }

    /**
     * All variants pass the same block on. The invocation value goes into held, where q reads it
     * at label 0.
     */
    override fun o(completion: mq?, value: Any?): mq {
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

    override fun q(result: Any?): Any? {
        val block = this.block
        var outcome: Any? = null
        val suspended = wr.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                // Variant 0 sets the flag on the xv0 that the block returns, whether the block
                // returned it at once or after resuming.
                var value = result
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        IllegalState.throwState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    eo.P(result)
                } else {
                    eo.P(result)
                    val current = this.held as xv0
                    this.label = 1
                    value = block.h(current, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The block's result must be an xv0; any other value fails this cast.
                val preferences = value as xv0
                outcome = preferences
                (preferences.b.f as AtomicBoolean).set(true)
                return outcome
            }
            1 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        // Variant 1 returns the copy it passed to the block, not the block's
                        // result. held keeps the copy across suspension.
                        outcome = this.held as xv0
                        eo.P(result)
                    } else {
                        IllegalState.throwState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    eo.P(result)
                    // The block receives a copy of the current entries.
                    val map: Map<*, *> = (this.held as xv0).a()
                    // The new LinkedHashMap keeps the source map's iteration order. Puts into the
                    // copy do not reach the map returned by a().
                    val copy = LinkedHashMap<Any?, Any?>(map)
                    outcome = xv0(copy, false)
                    this.held = outcome
                    this.label = 1
                    if (block.h(outcome, this) === suspended) {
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
                    eo.P(result)
                } else {
                    eo.P(result)
                    val scope = this.held as vr
                    this.label = 1
                    if (block.h(scope, this) === suspended) {
                        return suspended
                    }
                }
                // Variant 2 ignores the block's result and always finishes with unit.
                outcome = e12.a
                return outcome
            }
        }
    }
}
