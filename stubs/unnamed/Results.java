// Stand-in for Kotlin's Result helpers, which are internal there: throwOnFailure rethrows a failed result.
package unnamed;

import kotlin.ResultKt;

public final class Results {
   public static void throwOnFailure(Object result) {
      ResultKt.throwOnFailure(result);
   }

   public static Object failure(Throwable error) {
      return ResultKt.createFailure(error);
   }
}
