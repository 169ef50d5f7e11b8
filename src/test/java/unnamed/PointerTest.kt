/*
 * Feeds pointer events into an InputScope's channel and checks the gesture code built on it. The
 * tests cover the drag and press variants of collectorBlock, the gesture loop in
 * CoroutineUtils.runWithContext, the release wait, a sequence producer, the press result kinds and
 * the offset animation. Unconfined dispatchers run each collector to its next suspension inside
 * trySend, so calls can be checked right after each feed. The listener records only x values, read
 * with offsetX.
 */
package unnamed

import androidx.compose.runtime.BroadcastFrameClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class PointerTest {
    private val calls = mutableListOf<String>()
    private val listener = object : GestureListener {
        override fun start(position: Long) { calls += "start ${offsetX(position)}" }
        override fun drag(change: PointerInputChange, amount: Long) { calls += "drag ${offsetX(amount)}" }
        override fun end() { calls += "end" }
        override fun cancel() { calls += "cancel" }
    }
    /**
     * A 100 by 100 scope, packed with width in the high 32 bits and height in the low; positions
     * such as 150 or -5 fall outside it.
     */
    private val source = InputScope(100L shl 32 or 100L)

    /**
     * was is the previous pressed state: was = false with pressed = true is a new down, and
     * pressed = false is an up.
     */
    private fun change(id: Long, x: Float, pressed: Boolean = true, was: Boolean = true) =
        PointerInputChange(id, 0L, pressed, offset(x, 10f), was)

    private fun feed(vararg changes: PointerInputChange, type: Int = 0) = source.events.trySend(PointerEvent(changes.toList(), type))

    /**
     * Starts the block with this coroutine's continuation as completion, then either returns its
     * result or suspends until the block completes.
     */
    private suspend fun run(block: Function2<Any?, Any?, Any?>, argument: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { block.invoke(argument, it) }

    @Test
    fun dragGestureReportsStartDragEndAndCancel() = runBlocking {
        val job = launch(Dispatchers.Unconfined) { collectorBlock(source, listener, 2) }
        feed(change(1, 10f, was = false))
        feed(change(1, 20f))
        feed(change(1, 40f))
        feed(change(1, 45f))
        feed(change(1, 45f, pressed = false))
        // The drag starts only after enough movement: start comes at 40 with a first drag of 12,
        // then 5 for the move from 40 to 45, and the up ends it.
        assertEquals(listOf("start 40.0", "drag 12.0", "drag 5.0", "end"), calls)
        feed(change(2, 10f, was = false))
        feed(change(2, 40f))
        // A consumed change cancels the running drag. Later moves of pointer 2 and a new down by
        // pointer 3 start nothing while 2 is still pressed; a fresh gesture begins only after
        // every pointer is up.
        feed(change(2, 50f).also { it.consume() })
        feed(change(2, 60f))
        feed(change(3, 10f, was = false))
        feed(change(2, 60f, pressed = false))
        feed(change(3, 10f, was = false))
        feed(change(3, 40f))
        assertEquals(listOf("start 40.0", "drag 12.0", "cancel", "start 40.0", "drag 12.0"), calls.drop(4))
        job.cancel()
    }

    @Test
    fun pressKindsRunOncePerCallOrPerGesture() = runBlocking {
        // Variant 0 handles one press and then completes.
        val once = launch(Dispatchers.Unconfined) { collectorBlock(source, listener, 0) }
        feed(change(1, 10f, was = false))
        feed(change(1, 10f, pressed = false))
        assertTrue(once.isCompleted)
        // Variant 1 keeps running and handles one press per gesture; a move to 150, outside the
        // 100-wide scope, cancels that press.
        val each = launch(Dispatchers.Unconfined) { collectorBlock(source, listener, 1) }
        feed(change(2, 10f, was = false))
        feed(change(2, 10f, pressed = false))
        feed(change(3, 10f, was = false))
        feed(change(3, 150f))
        feed(change(3, 150f, pressed = false))
        assertEquals(listOf("start 10.0", "end", "start 10.0", "end", "start 10.0", "cancel"), calls)
        assertTrue(each.isActive)
        each.cancel()
    }

    @Test
    fun gestureLoopWaitsForAllUpAfterACanceledBlock() = runBlocking {
        // The first run throws CancellationException on its first event. The loop then waits until
        // every pointer is up and runs the block again only on the next down.
        var runs = 0
        val block = object : Function2<Any?, Any?, Any?> {
            override fun invoke(argument: Any?, completion: Any?): Any? {
                val body: suspend () -> Any? = {
                    (argument as AwaitPointerEventScope).await(PointerEventPass.Main)
                    if (++runs == 1) throw CancellationException()
                }
                return body.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
            }
        }
        val job = launch(Dispatchers.Unconfined) { CoroutineUtils.runWithContext(source, block) }
        feed(change(1, 10f, was = false))
        feed(change(1, 20f))
        assertEquals(1, runs)
        feed(change(1, 20f, pressed = false))
        feed(change(2, 10f, was = false))
        assertEquals(2, runs)
        job.cancel()
    }

    @Test
    fun releaseWaitTracksFirstPointerOnly() = runBlocking {
        val tracker = object : PressTracker {
            override fun onPress() { calls += "down" }
            override fun onRelease() { calls += "up" }
        }
        // Kind 1 calls onPress on the first down and onRelease only when that first pointer lifts;
        // the up of the second pointer is ignored, and the call then completes.
        val job = launch(Dispatchers.Unconfined) { run(SuspendingCall(tracker, null, 1), AwaitPointerEventScope(source)) }
        feed(change(1, 10f, was = false))
        feed(change(1, 10f), change(2, 20f, was = false))
        feed(change(1, 10f), change(2, 20f, pressed = false))
        assertEquals(listOf("down"), calls)
        feed(change(1, 10f, pressed = false))
        assertEquals(listOf("down", "up"), calls)
        assertTrue(job.isCompleted)
    }

    @Test
    fun sequenceYieldsValuesUntilNull() {
        val values = ArrayDeque(listOf<Any?>(1, "two", 3))
        // Kind 2 yields each value the function returns until it returns null, which ends the
        // sequence.
        val call = SuspendingCall({ values.removeFirstOrNull() }, null, 2)
        @Suppress("UNCHECKED_CAST")
        val body = { sink: SequenceScope<Any?>, cont: Continuation<Any?> -> call.invoke(sink, cont) } as suspend SequenceScope<Any?>.() -> Unit
        assertEquals(listOf(1, "two", 3), sequence(body).toList())
    }

    @Test
    fun pressResultIsReleasedNotPressedOrCanceled() = runBlocking {
        suspend fun press(vararg events: PointerEvent): Any? {
            events.forEach { source.events.trySend(it) }
            val result = Ref.ObjectRef<Any?>()
            run(SuspendingCall(PointerEventPass.Main, result, null, 3), AwaitPointerEventScope(source))
            return result.element
        }
        val up = change(1, 10f, pressed = false)
        // A down followed by an up returns LongPressReleased holding that very up change.
        assertSame(up, (press(PointerEvent(listOf(change(1, 10f))), PointerEvent(listOf(up))) as LongPressReleased).finalUpChange)
        // An event of type 2 returns success, while a consumed change or a position outside the
        // scope returns canceled.
        assertSame(LongPressSuccess.INSTANCE, press(PointerEvent(listOf(change(1, 10f)), 2)))
        assertSame(LongPressCanceled.INSTANCE, press(PointerEvent(listOf(change(1, 10f).also { it.consume() }))))
        assertSame(LongPressCanceled.INSTANCE, press(PointerEvent(listOf(change(1, -5f)))))
    }

    @Test
    fun animateOffsetTaskEndsAtTheOffset() = runBlocking {
        val clock = BroadcastFrameClock()
        val owner = OffsetAnimationOwner()
        // Animates the owner's offset from zero to (3, -4). Frame times are in nanoseconds, so at
        // 150 ms of 300 the offset is halfway at (1.5, -2), and the job completes at 300 ms.
        val job = launch(clock + Dispatchers.Unconfined) { run(AnimateOffsetTask(owner, 3f, -4f, null), this) }
        clock.sendFrame(0L)
        clock.sendFrame(150_000_000L)
        assertEquals(offset(1.5f, -2f), owner.animator.value)
        clock.sendFrame(300_000_000L)
        assertTrue(job.isCompleted)
        assertEquals(offset(3f, -4f), owner.animator.value)
    }
}
