// Stand-in for Compose's global snapshot state: global snapshot, current-snapshot holder, lock, open ids, pinning table.
package unnamed;

import java.util.ArrayList;

public final class ho1 {
   public static final wf1 a = new wf1();
   public static final kc b = new kc();
   public static final Object c = new Object();
   public static fo1 d = new fo1(0L, 0L, 0L, null);
   public static final PinTable f = new PinTable();

   public static void t(int slot) {
      f.ids.set(slot, null);
   }

   public static final class PinTable {
      public final ArrayList<Long> ids = new ArrayList<>();

      public final int a(long id) {
         int slot = this.ids.indexOf(null);
         if (slot < 0) {
            this.ids.add(id);
            return this.ids.size() - 1;
         }

         this.ids.set(slot, id);
         return slot;
      }
   }
}
