// Stand-in for Compose's press result "canceled".
package unnamed;

public final class sq0 {
   public static final sq0 a = new sq0();
}
