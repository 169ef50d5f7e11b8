/*
 * Checks CancellationAction through a real CancellationSignal. Kind 0 cancels the Job it holds.
 * Kind 1 calls onCancel and then afterCancel on the owner's handler, both with
 * CancelValue.INSTANCE, and also accepts a null target. Kind 2 looks up the handler again after
 * onCancel, so clearing it there means afterCancel is never reached.
 */
package unnamed

import android.os.CancellationSignal
import kotlinx.coroutines.Job
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CancellationActionTest {
    /**
     * cancel() on the signal runs the listener at once, so the action has finished by the time
     * this returns.
     */
    private fun cancel(kind: Int, target: Any?) =
        CancellationSignal().apply { setOnCancelListener(CancellationAction(kind, target)) }.cancel()

    @Test
    fun cancelsTargetOrTellsOwner() {
        val job = Job()
        cancel(0, job)
        assertTrue(job.isCancelled)
        val calls = mutableListOf<Any?>()
        val owner = CancelOwner()
        owner.handler = object : CancelHandler {
            override fun onCancel(value: Any?) { calls += "onCancel"; calls += value }
            override fun afterCancel(value: Any?) { calls += "afterCancel"; calls += value }
        }
        cancel(1, owner)
        assertEquals(listOf("onCancel", CancelValue.INSTANCE, "afterCancel", CancelValue.INSTANCE), calls)
        // Only checks that a null target does not throw.
        cancel(1, null)
    }

    @Test
    fun secondCallGoesToTheHandlerLeftByTheFirst() {
        val owner = CancelOwner()
        owner.handler = object : CancelHandler {
            override fun onCancel(value: Any?) { owner.handler = null }
            override fun afterCancel(value: Any?) = fail()
        }
        cancel(2, owner)
        assertNull(owner.handler)
    }
}
