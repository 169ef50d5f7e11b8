// Stand-in for Compose's LazyLayoutBeyondBoundsInfo.Interval: items a to b.
package unnamed;

public final class um0 {
   public final int a;
   public final int b;

   public um0(int a, int b) {
      this.a = a;
      this.b = b;
   }
}
