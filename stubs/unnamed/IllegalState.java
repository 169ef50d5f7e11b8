// Stand-in for Kotlin's runtime throw helpers.
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class IllegalState {
   public static void o(String message) {
      throw new IllegalStateException(message);
   }

   public static void u(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void m() {
      throw new NoWhenBranchMatchedException();
   }
}
