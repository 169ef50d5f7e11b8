// Stand-in for Compose's SnapshotThreadLocal: e gets and t sets this thread's value.
package unnamed;

public final class kc extends ThreadLocal<Object> {
   public final Object e() {
      return this.get();
   }

   public final void t(Object value) {
      this.set(value);
   }
}
