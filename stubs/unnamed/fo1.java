// Stand-in for Compose's SnapshotIdSet: f holds ids g..g+63, e the next 64, h the sorted ids below g.
package unnamed;

import java.util.Arrays;

public final class fo1 {
   public final long e;
   public final long f;
   public final long g;
   public final long[] h;

   public fo1(long e, long f, long g, long[] h) {
      this.e = e;
      this.f = f;
      this.g = g;
      this.h = h;
   }

   public final fo1 b(long id) {
      long offset = id - this.g;
      if (offset >= 0L && offset < 64L) {
         long mask = 1L << (int)offset;
         if ((this.f & mask) != 0L) {
            return new fo1(this.e, this.f & ~mask, this.g, this.h);
         }
      } else if (offset >= 64L && offset < 128L) {
         long mask = 1L << (int)(offset - 64L);
         if ((this.e & mask) != 0L) {
            return new fo1(this.e & ~mask, this.f, this.g, this.h);
         }
      } else if (offset < 0L && this.h != null) {
         int index = Arrays.binarySearch(this.h, id);
         if (index >= 0) {
            long[] rest = new long[this.h.length - 1];
            System.arraycopy(this.h, 0, rest, 0, index);
            System.arraycopy(this.h, index + 1, rest, index, rest.length - index);
            return new fo1(this.e, this.f, this.g, rest.length == 0 ? null : rest);
         }
      }

      return this;
   }
}
