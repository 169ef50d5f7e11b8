// Stand-in for Compose's LazyLayoutBeyondBoundsInfo.Interval: items start to end.
package unnamed;

public final class Interval {
   public final int start;
   public final int end;

   /**
    * No bound checks, where Compose requires start >= 0 and end >= start.
    */
   public Interval(int start, int end) {
      this.start = start;
      this.end = end;
   }
}
