// Stand-in for Compose's detectDragGestures gesture block: first down, touch slop, then drag until up or cancel.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.sqrt

class GestureBlock(
    @JvmField val awaitSlop: () -> Boolean,
    @JvmField val onStart: (PointerInputChange, PointerInputChange, Long) -> Unit,
    @JvmField val onDrag: (PointerInputChange, Long) -> Unit,
    @JvmField val onCancel: () -> Unit,
    @JvmField val onEnd: (PointerInputChange) -> Unit,
    completion: Continuation<Any?>?
) : RestrictedSuspendLambda(completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    var held: Any? = null

    @JvmField
    var down: PointerInputChange? = null

    @JvmField
    var last: Long = 0L

    override fun invoke(argument: Any?, completion: Any?): Any? =
        (create(completion as Continuation<Any?>, argument) as GestureBlock).invokeSuspend(Unit)

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val block = GestureBlock(awaitSlop, onStart, onDrag, onCancel, onEnd, completion)
        block.held = value
        return block
    }

    // label 1: result is the first down; label 2: an event before the slop; label 3: an event while dragging.
    override fun invokeSuspend(result: Any?): Any? {
        Results.throwOnFailure(result)
        val scope = held as AwaitPointerEventScope
        val suspended = COROUTINE_SUSPENDED
        var value = result
        if (label == 0) {
            label = 1
            value = TapGestureDetector.awaitFirstDown(scope, this, 2)
            if (value === suspended) return suspended
        }
        while (true) {
            if (label == 1) {
                down = value as PointerInputChange
                last = down!!.position
                label = 2
            } else {
                val change = (value as PointerEvent).changes.firstOrNull { it.id == down!!.id }
                if (label == 2) {
                    // Ends quietly when the first pointer lifts, where Compose's slop wait moves
                    // on to another pressed pointer.
                    if (change == null || !change.pressed || change.isConsumed) return Unit
                    val dx = offsetX(change.position) - offsetX(last)
                    val dy = offsetY(change.position) - offsetY(last)
                    val distance = sqrt(dx * dx + dy * dy)
                    // A fixed slop from InputDefaults, where Compose asks its ViewConfiguration
                    // for the slop of the pointer's type.
                    val slop = if (awaitSlop()) InputDefaults.threshold else 0f
                    if (distance > slop) {
                        val overSlop = offset(dx * (distance - slop) / distance, dy * (distance - slop) / distance)
                        change.consume()
                        last = change.position
                        label = 3
                        onStart(down!!, change, overSlop)
                        onDrag(change, overSlop)
                    }
                } else if (change == null || change.isConsumed) {
                    onCancel()
                    return Unit
                } else if (PointerEvents.changedToUp(change)) {
                    onEnd(change)
                    return Unit
                } else {
                    val amount = offset(offsetX(change.position) - offsetX(last), offsetY(change.position) - offsetY(last))
                    change.consume()
                    last = change.position
                    onDrag(change, amount)
                }
            }
            value = scope.awaitPointerEvent(PointerEventPass.Main, this)
            if (value === suspended) return suspended
        }
    }
}
