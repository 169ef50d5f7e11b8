package unnamed;

public abstract class SnapshotBase {
   public boolean disposed;
   public long snapshotId;
   public int slot;
   public fo1 snapshotIds;

   /**
    * A snapshot id of 0 pins nothing and leaves slot at -1, which means no slot is held.
    */
   public SnapshotBase(long snapshotId, fo1 snapshotIds) {
      this.snapshotIds = snapshotIds;
      this.snapshotId = snapshotId;
      wf1 globalState = ho1.a;
      int pinnedSlot;
      if (snapshotId != 0L) {
         // lowest id of the set is pinned
         fo1 ids = this.getSnapshotIds();
         // Lowest set bit: f = 0b1000 with offset 100 gives 103, and bit 0 of e gives offset + 64.
         // With an empty set the snapshot's own id is pinned.
         long offset = ids.g;
         long[] extraIds = ids.h;
         if (extraIds != null) {
            snapshotId = extraIds[0];
         } else {
            long lowBits = ids.f;
            if (lowBits != 0L) {
               snapshotId = (long)Long.numberOfTrailingZeros(lowBits) + offset;
            } else {
               long highBits = ids.e;
               if (highBits != 0L) {
                  snapshotId = (long)Long.numberOfTrailingZeros(highBits) + offset + 64L;
               }
            }
         }

         // Pinning happens under the ho1.c lock.
         synchronized(ho1.c) {
            pinnedSlot = ho1.f.a(snapshotId);
         }
      } else {
         pinnedSlot = -1;
      }

      this.slot = pinnedSlot;
   }

   /**
    * Stores this in the shared holder and returns whatever it held before.
    */
   public final SnapshotBase obtainRecycled() {
      kc holder = ho1.b;
      SnapshotBase previous = (SnapshotBase)holder.e();
      holder.t(this);
      return previous;
   }

   public abstract void finish();

   public abstract f90 getEnterHandler();

   public abstract boolean isFrozen();

   public abstract f90 getUpdateHandler();

   public abstract void onChildStarted();

   public abstract void onChildEnded();

   public abstract void onInitialized();

   public abstract void onModified(wp1 target);

   public abstract SnapshotBase createChild(f90 handler);

   /**
    * Invalidating and then releasing under one lock keeps the two steps together.
    */
   public final void dispose() {
      synchronized(ho1.c) {
         this.invalidate();
         this.release();
      }
   }

   public void invalidate() {
      ho1.d = ho1.d.b(this.getSnapshotId());
   }

   public void release() {
      this.releaseSlot();
   }

   /**
    * Resetting to -1 makes repeated calls release the slot only once.
    */
   public final void releaseSlot() {
      int slot = this.slot;
      if (slot >= 0) {
         ho1.t(slot);
         this.slot = -1;
      }

   }

   public fo1 getSnapshotIds() {
      return this.snapshotIds;
   }

   public void setSnapshotIds(fo1 snapshotIds) {
      this.snapshotIds = snapshotIds;
   }

   public long getSnapshotId() {
      return this.snapshotId;
   }

   public void setSnapshotId(long snapshotId) {
      this.snapshotId = snapshotId;
   }

   public int getWriteCount() {
      return 0;
   }

   /**
    * This base type has no write count: reads give 0 and updates throw.
    */
   public void setWriteCount(int count) {
      throw new IllegalStateException("Updating write count is not supported for this snapshot");
   }

   public static void recycle(SnapshotBase snapshot) {
      ho1.b.t(snapshot);
   }
}
