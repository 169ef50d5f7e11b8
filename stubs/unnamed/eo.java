// Stand-in for Kotlin's Result and Intrinsics helpers: P rethrows a failed result, q compares.
package unnamed;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class eo {
   public static void P(Object result) {
      ResultKt.throwOnFailure(result);
   }

   public static boolean q(Object first, Object second) {
      return Intrinsics.areEqual(first, second);
   }

   public static Object failure(Throwable error) {
      return ResultKt.createFailure(error);
   }
}
