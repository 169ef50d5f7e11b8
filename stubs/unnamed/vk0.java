// Stand-in for Compose's LayoutModifierNode: e is measure.
package unnamed;

public interface vk0 {
   dt0 e(et0 scope, xs0 measurable, long constraints);
}
