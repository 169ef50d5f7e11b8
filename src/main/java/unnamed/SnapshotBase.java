/*
 * Base for snapshots that pin the lowest id of their id set in a shared pinning table and release
 * it on dispose. The constructor finds that lowest id, keeps its own id when the set is empty, and
 * records the table slot it got, with -1 meaning nothing is pinned. dispose clears the id from
 * Snapshots.openSnapshots and frees the slot, both under Snapshots.lock. obtainRecycled and
 * recycle swap the thread's current snapshot in Snapshots.threadSnapshot.
 */
package unnamed;

import androidx.compose.runtime.snapshots.StateObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class SnapshotBase {
   public boolean disposed;
   public long snapshotId;
   /**
    * Index returned by the pinning table, or -1 when the id was 0 or the slot has been released.
    */
   public int slot;
   public SnapshotIdSet snapshotIds;

   public SnapshotBase(long snapshotId, SnapshotIdSet snapshotIds) {
      this.snapshotIds = snapshotIds;
      this.snapshotId = snapshotId;
      int pinnedSlot;
      // An id of 0 pins nothing and leaves the slot at -1.
      if (snapshotId != 0L) {
         // lowest id of the set is pinned
         SnapshotIdSet ids = this.getSnapshotIds();
         // Lowest set bit: lowerSet = 0b1000 with offset 100 gives 103, and bit 0 of upperSet gives
         // offset + 64.
         // With an empty set the snapshot's own id is pinned.
         long offset = ids.lowerBound;
         long[] extraIds = ids.belowBound;
         // A non-null belowBound array takes precedence, and its first entry is used as the lowest
         // id.
         if (extraIds != null) {
            snapshotId = extraIds[0];
         } else {
            long lowBits = ids.lowerSet;
            if (lowBits != 0L) {
               snapshotId = Long.numberOfTrailingZeros(lowBits) + offset;
            } else {
               long highBits = ids.upperSet;
               if (highBits != 0L) {
                  snapshotId = Long.numberOfTrailingZeros(highBits) + offset + 64L;
               }
            }
         }

         // Pinning happens under Snapshots.lock.
         synchronized(Snapshots.lock) {
            pinnedSlot = Snapshots.pinningTable.add(snapshotId);
         }
      } else {
         pinnedSlot = -1;
      }

      this.slot = pinnedSlot;
   }

   /**
    * Makes this the thread's current snapshot and returns the one it replaced; passing that value
    * to recycle puts it back.
    */
   public final SnapshotBase obtainRecycled() {
      SnapshotThreadLocal holder = Snapshots.threadSnapshot;
      SnapshotBase previous = (SnapshotBase)holder.get();
      holder.set(this);
      return previous;
   }

   public abstract void finish();

   public abstract Function1<Object, Unit> getEnterHandler();

   public abstract boolean isFrozen();

   public abstract Function1<Object, Unit> getUpdateHandler();

   public abstract void onChildStarted();

   public abstract void onChildEnded();

   public abstract void onInitialized();

   public abstract void onModified(StateObject target);

   public abstract SnapshotBase createChild(Function1<Object, Unit> handler);

   /**
    * Clearing the open id comes before freeing the slot, and both run inside a single hold of
    * Snapshots.lock.
    */
   public final void dispose() {
      synchronized(Snapshots.lock) {
         this.invalidate();
         this.release();
      }
   }

   public void invalidate() {
      Snapshots.openSnapshots = Snapshots.openSnapshots.clear(this.getSnapshotId());
   }

   public void release() {
      this.releaseSlot();
   }

   /**
    * The slot is reset to -1 after release, so a second call does nothing and this object never
    * releases a slot twice.
    */
   public final void releaseSlot() {
      int slot = this.slot;
      if (slot >= 0) {
         Snapshots.releasePinningLocked(slot);
         this.slot = -1;
      }

   }

   public SnapshotIdSet getSnapshotIds() {
      return this.snapshotIds;
   }

   public void setSnapshotIds(SnapshotIdSet snapshotIds) {
      this.snapshotIds = snapshotIds;
   }

   public long getSnapshotId() {
      return this.snapshotId;
   }

   public void setSnapshotId(long snapshotId) {
      this.snapshotId = snapshotId;
   }

   /**
    * Write counting is off at this level: the count reads as 0, and setting it throws unless a
    * subclass overrides it.
    */
   public int getWriteCount() {
      return 0;
   }

   public void setWriteCount(int count) {
      throw new IllegalStateException("Updating write count is not supported for this snapshot");
   }

   public static void recycle(SnapshotBase snapshot) {
      Snapshots.threadSnapshot.set(snapshot);
   }
}
