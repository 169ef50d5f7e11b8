// Stand-in for Compose's Density; the node only holds it.
package unnamed;

/**
 * Lacks Compose's density and fontScale.
 */
public interface Density {
}
