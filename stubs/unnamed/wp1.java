// Stand-in for Compose's StateObject.
package unnamed;

import androidx.compose.runtime.snapshots.StateObject;

public interface wp1 extends StateObject {
}
