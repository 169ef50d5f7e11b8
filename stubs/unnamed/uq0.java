// Stand-in for Compose's press result for an event classed 2 (not a plain press).
package unnamed;

public final class uq0 {
   public static final uq0 a = new uq0();
}
