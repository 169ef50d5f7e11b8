// Stand-in for Compose's GlobalSnapshot; the base only reads the reference.
package unnamed;

public final class wf1 {
}
