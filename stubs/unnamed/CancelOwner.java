// Stand-in for the library owner whose handler is told of a cancel.
package unnamed;

public class CancelOwner {
   public CancelHandler handler;
}
