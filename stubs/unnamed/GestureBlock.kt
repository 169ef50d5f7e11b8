// Stand-in for Compose's detectDragGestures gesture block: first down, touch slop, then drag until up or cancel.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.sqrt

class GestureBlock(
    @JvmField val awaitSlop: () -> Boolean,
    @JvmField val onStart: (u71, u71, Long) -> Unit,
    @JvmField val onDrag: (u71, Long) -> Unit,
    @JvmField val onCancel: () -> Unit,
    @JvmField val onEnd: (u71) -> Unit,
    completion: Continuation<Any?>?
) : RestrictedSuspendLambda(completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    var held: Any? = null

    @JvmField
    var down: u71? = null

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
        val scope = held as nr1
        val suspended = COROUTINE_SUSPENDED
        var value = result
        if (label == 0) {
            label = 1
            value = bt1.b(scope, this, 2)
            if (value === suspended) return suspended
        }
        while (true) {
            if (label == 1) {
                down = value as u71
                last = down!!.position
                label = 2
            } else {
                val change = (value as n71).a.firstOrNull { it.a == down!!.a }
                if (label == 2) {
                    if (change == null || !change.d || change.b()) return Unit
                    val dx = offsetX(change.position) - offsetX(last)
                    val dy = offsetY(change.position) - offsetY(last)
                    val distance = sqrt(dx * dx + dy * dy)
                    val slop = if (awaitSlop()) InputDefaults.threshold else 0f
                    if (distance > slop) {
                        val overSlop = offset(dx * (distance - slop) / distance, dy * (distance - slop) / distance)
                        change.consume()
                        last = change.position
                        label = 3
                        onStart(down!!, change, overSlop)
                        onDrag(change, overSlop)
                    }
                } else if (change == null || change.b()) {
                    onCancel()
                    return Unit
                } else if (bo.i(change)) {
                    onEnd(change)
                    return Unit
                } else {
                    val amount = offset(offsetX(change.position) - offsetX(last), offsetY(change.position) - offsetY(last))
                    change.consume()
                    last = change.position
                    onDrag(change, amount)
                }
            }
            value = scope.a(o71.Main, this)
            if (value === suspended) return suspended
        }
    }
}
