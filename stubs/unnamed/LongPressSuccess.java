// Stand-in for Compose's long-press result "success", for a deep press (an event classed 2).
package unnamed;

public final class LongPressSuccess {
   public static final LongPressSuccess INSTANCE = new LongPressSuccess();
}
