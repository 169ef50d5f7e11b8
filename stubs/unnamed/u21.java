// Stand-in for Compose's Orientation.
package unnamed;

public enum u21 {
   Vertical,
   Horizontal;
}
