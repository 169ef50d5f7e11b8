// Stand-in for Compose's LayoutModifierNode: measure lays out a measurable child.
package unnamed;

public interface LayoutModifierNode {
   MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints);
}
