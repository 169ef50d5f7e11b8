// Stand-in for Compose's SnapshotThreadLocal: this thread's current snapshot.
package unnamed;

public final class SnapshotThreadLocal extends ThreadLocal<Object> {
}
