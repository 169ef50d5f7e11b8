// Stand-in for Compose's global snapshot state: current-snapshot holder, lock, open ids, pinning table.
package unnamed;

import java.util.ArrayList;

public final class Snapshots {
   public static final SnapshotThreadLocal threadSnapshot = new SnapshotThreadLocal();
   public static final Object lock = new Object();
   /**
    * Pinning uses a plain list that reuses the first null slot, whereas Compose keeps a heap
    * ordered by lowest id.
    */
   public static SnapshotIdSet openSnapshots = new SnapshotIdSet(0L, 0L, 0L, null);
   public static final PinningTable pinningTable = new PinningTable();

   public static void releasePinningLocked(int slot) {
      pinningTable.ids.set(slot, null);
   }

   public static final class PinningTable {
      public final ArrayList<Long> ids = new ArrayList<>();

      public final int add(long id) {
         int slot = this.ids.indexOf(null);
         if (slot < 0) {
            this.ids.add(id);
            return this.ids.size() - 1;
         }

         this.ids.set(slot, id);
         return slot;
      }
   }
}
