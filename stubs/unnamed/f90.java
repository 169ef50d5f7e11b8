// Stand-in for Kotlin's Function1 as a snapshot's read/write observer.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface f90 extends Function1<Object, Unit> {
}
