// Stand-in for the library value handed to a cancel handler.
package unnamed;

public final class ax1 {
   public static final ax1 b = new ax1();
}
