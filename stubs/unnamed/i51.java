// Stand-in for a library type whose shared default instance is h.
package unnamed;

public final class i51 {
   public static final i51 h = new i51();
}
