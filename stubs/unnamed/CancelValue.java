// Stand-in for the library value handed to a cancel handler.
package unnamed;

public final class CancelValue {
   public static final CancelValue INSTANCE = new CancelValue();
}
