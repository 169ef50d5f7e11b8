// Stand-in for Compose's press result "released", holding the up change.
package unnamed;

public final class tq0 {
   public final u71 change;

   public tq0(u71 change) {
      this.change = change;
   }
}
