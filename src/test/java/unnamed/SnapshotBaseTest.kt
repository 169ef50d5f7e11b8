package unnamed

import org.junit.Assert.*
import org.junit.Test

class SnapshotBaseTest {
    class Snap(id: Long, ids: fo1) : SnapshotBase(id, ids) {
        override fun finish() {}
        override fun getEnterHandler(): f90? = null
        override fun isFrozen() = false
        override fun getUpdateHandler(): f90? = null
        override fun onChildStarted() {}
        override fun onChildEnded() {}
        override fun onInitialized() {}
        override fun onModified(target: wp1?) {}
        override fun createChild(handler: f90?): SnapshotBase = this
    }

    private fun pinned(s: SnapshotBase) = ho1.f.ids[s.slot]

    @Test
    fun disposeUnpinsAndClosesOnce() {
        ho1.d = fo1(0, 0b1010, 100, null)
        val s = Snap(103, fo1(0, 0b1000, 100, null))
        assertEquals(103L, pinned(s))
        s.dispose()
        assertEquals(0b10L, ho1.d.f)
        assertEquals(-1, s.slot)
        val other = Snap(7, fo1(0, 0, 0, null))
        s.dispose()
        assertEquals(7L, pinned(other))
        other.dispose()
    }

    @Test
    fun pinsLowestIdOrOwnId() {
        val empty = fo1(0, 0, 100, null)
        val cases = listOf(
            fo1(0b1, 0b1000, 100, longArrayOf(5, 9)) to 5L,
            fo1(0b1, 0b1000, 100, null) to 103L,
            fo1(0b100, 0, 100, null) to 166L,
            empty to 42L,
        )
        for ((ids, lowest) in cases) Snap(42, ids).apply { assertEquals(lowest, pinned(this)) }.dispose()
        assertEquals(-1, Snap(0, empty).slot)
    }

    @Test
    fun recyclingSwapsTheSharedHolder() {
        val a = Snap(0, fo1(0, 0, 0, null))
        val b = Snap(0, fo1(0, 0, 0, null))
        SnapshotBase.recycle(a)
        assertSame(a, b.obtainRecycled())
        assertSame(b, ho1.b.e())
        assertThrows(IllegalStateException::class.java) { a.setWriteCount(1) }
    }
}
