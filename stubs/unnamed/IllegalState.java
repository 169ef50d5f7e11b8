// Stand-in for Kotlin's runtime throw helpers: an illegal state, an illegal argument, an unmatched when.
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class IllegalState {
   public static void throwState(String message) {
      throw new IllegalStateException(message);
   }

   public static void throwArgument(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void throwNoWhenBranch() {
      throw new NoWhenBranchMatchedException();
   }
}
