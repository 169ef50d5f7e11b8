// Stand-in for the library owner whose handler d is told of a cancel.
package unnamed;

public class wv1 {
   public ho0 d;
}
