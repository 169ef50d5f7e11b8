package unnamed

import android.os.CancellationSignal
import kotlinx.coroutines.Job
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CancellationActionTest {
    private fun cancel(kind: Int, target: Any?) =
        CancellationSignal().apply { setOnCancelListener(CancellationAction(kind, target)) }.cancel()

    @Test
    fun cancelsTargetOrTellsOwner() {
        val job = Job()
        cancel(0, kp1(job))
        assertTrue(job.isCancelled)
        val calls = mutableListOf<Any?>()
        val owner = wv1()
        owner.d = object : ho0 {
            override fun e(value: Any?) { calls += "e"; calls += value }
            override fun f(value: Any?) { calls += "f"; calls += value }
        }
        cancel(1, owner)
        assertEquals(listOf("e", ax1.b, "f", ax1.b), calls)
        cancel(1, null)
    }

    @Test
    fun secondCallGoesToTheHandlerLeftByTheFirst() {
        val owner = wv1()
        owner.d = object : ho0 {
            override fun e(value: Any?) { owner.d = null }
            override fun f(value: Any?) = fail()
        }
        cancel(2, owner)
        assertNull(owner.d)
    }
}
