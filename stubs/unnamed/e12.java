// Stand-in for Kotlin's Unit.
package unnamed;

import kotlin.Unit;

public final class e12 {
   public static final Unit a = Unit.INSTANCE;
}
