// Stand-in for Compose's long-press result "canceled".
package unnamed;

public final class LongPressCanceled {
   public static final LongPressCanceled INSTANCE = new LongPressCanceled();
}
