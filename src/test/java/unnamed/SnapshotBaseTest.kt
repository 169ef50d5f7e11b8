/*
 * Checks how SnapshotBase pins an id in Snapshots.pinningTable and frees it on dispose. It also
 * checks how recycle and obtainRecycled swap snapshots through Snapshots.threadSnapshot.
 */
package unnamed

import androidx.compose.runtime.snapshots.StateObject
import org.junit.Assert.*
import org.junit.Test

class SnapshotBaseTest {
    class Snap(id: Long, ids: SnapshotIdSet) : SnapshotBase(id, ids) {
        override fun finish() {}
        override fun getEnterHandler(): ((Any?) -> Unit)? = null
        override fun isFrozen() = false
        override fun getUpdateHandler(): ((Any?) -> Unit)? = null
        override fun onChildStarted() {}
        override fun onChildEnded() {}
        override fun onInitialized() {}
        override fun onModified(target: StateObject?) {}
        override fun createChild(handler: ((Any?) -> Unit)?): SnapshotBase = this
    }

    private fun pinned(s: SnapshotBase) = Snapshots.pinningTable.ids[s.slot]

    @Test
    fun disposeUnpinsAndClosesOnce() {
        // Ids 101 and 103 are open (bits 1 and 3 above lowerBound 100), so disposing s clears 103
        // and leaves 0b10.
        Snapshots.openSnapshots = SnapshotIdSet(0, 0b1010, 100, null)
        val s = Snap(103, SnapshotIdSet(0, 0b1000, 100, null))
        assertEquals(103L, pinned(s))
        s.dispose()
        assertEquals(0b10L, Snapshots.openSnapshots.lowerSet)
        assertEquals(-1, s.slot)
        val other = Snap(7, SnapshotIdSet(0, 0, 0, null))
        // A second dispose leaves the table untouched, so other's pin of 7 survives it.
        s.dispose()
        assertEquals(7L, pinned(other))
        other.dispose()
    }

    @Test
    fun pinsLowestIdOrOwnId() {
        val empty = SnapshotIdSet(0, 0, 100, null)
        // A non-empty set pins its lowest id, even above the own id 42: belowBound's 5 first, else
        // lowerSet bit 3 = 103, else upperSet bit 2 = 100+64+2 = 166. An empty set pins the own id
        // 42.
        val cases = listOf(
            SnapshotIdSet(0b1, 0b1000, 100, longArrayOf(5, 9)) to 5L,
            SnapshotIdSet(0b1, 0b1000, 100, null) to 103L,
            SnapshotIdSet(0b100, 0, 100, null) to 166L,
            empty to 42L,
        )
        for ((ids, lowest) in cases) Snap(42, ids).apply { assertEquals(lowest, pinned(this)) }.dispose()
        // Id 0 with an empty set takes no slot at all.
        assertEquals(-1, Snap(0, empty).slot)
    }

    @Test
    fun recyclingSwapsTheSharedHolder() {
        val a = Snap(0, SnapshotIdSet(0, 0, 0, null))
        val b = Snap(0, SnapshotIdSet(0, 0, 0, null))
        SnapshotBase.recycle(a)
        // obtainRecycled returns the snapshot that recycle stored and leaves b in the holder;
        // after that, a rejects setWriteCount.
        assertSame(a, b.obtainRecycled())
        assertSame(b, Snapshots.threadSnapshot.get())
        assertThrows(IllegalStateException::class.java) { a.setWriteCount(1) }
    }
}
