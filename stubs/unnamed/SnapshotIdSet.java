// Stand-in for Compose's SnapshotIdSet: lowerSet holds ids lowerBound..lowerBound+63, upperSet the next 64,
// belowBound the sorted ids below lowerBound.
package unnamed;

import java.util.Arrays;

/**
 * Offers only clear, without Compose's get, set or lowest.
 */
public final class SnapshotIdSet {
   public final long upperSet;
   public final long lowerSet;
   public final long lowerBound;
   public final long[] belowBound;

   public SnapshotIdSet(long upperSet, long lowerSet, long lowerBound, long[] belowBound) {
      this.upperSet = upperSet;
      this.lowerSet = lowerSet;
      this.lowerBound = lowerBound;
      this.belowBound = belowBound;
   }

   public final SnapshotIdSet clear(long id) {
      long offset = id - this.lowerBound;
      if (offset >= 0L && offset < 64L) {
         long mask = 1L << (int)offset;
         if ((this.lowerSet & mask) != 0L) {
            return new SnapshotIdSet(this.upperSet, this.lowerSet & ~mask, this.lowerBound, this.belowBound);
         }
      } else if (offset >= 64L && offset < 128L) {
         long mask = 1L << (int)(offset - 64L);
         if ((this.upperSet & mask) != 0L) {
            return new SnapshotIdSet(this.upperSet & ~mask, this.lowerSet, this.lowerBound, this.belowBound);
         }
      } else if (offset < 0L && this.belowBound != null) {
         int index = Arrays.binarySearch(this.belowBound, id);
         if (index >= 0) {
            long[] rest = new long[this.belowBound.length - 1];
            System.arraycopy(this.belowBound, 0, rest, 0, index);
            System.arraycopy(this.belowBound, index + 1, rest, index, rest.length - index);
            return new SnapshotIdSet(this.upperSet, this.lowerSet, this.lowerBound, rest.length == 0 ? null : rest);
         }
      }

      return this;
   }
}
