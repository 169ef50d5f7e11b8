// Stand-in for Compose's long-press result "released", holding the final up change.
package unnamed;

public final class LongPressReleased {
   public final PointerInputChange finalUpChange;

   public LongPressReleased(PointerInputChange finalUpChange) {
      this.finalUpChange = finalUpChange;
   }
}
