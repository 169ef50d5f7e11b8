// Stand-in for Kotlin's EmptyMap.
package unnamed;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class n20 {
   public static final Map e = MapsKt.emptyMap();
}
