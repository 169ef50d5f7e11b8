/*
 * Answers beyond-bounds queries for a lazy list and passes measurement straight through to its
 * single child. hasMoreItemsBeyondBounds first rejects direction codes that don't fit the current
 * orientation. It then asks isForwardDirection which end of the interval to test, comparing
 * forward against the list state's total item count and backward against index 0. For codes 3 and
 * 4, isForwardDirection reads the layout direction through DelegatableNodes.requireLayoutNode.
 */
package unnamed;

import kotlin.collections.MapsKt;

public final class LazyListMeasurePolicy extends ModifierNode implements LayoutModifierNode {
   public LazyListState state;
   public Orientation orientation;
   public Density density;
   public static final EmptyBeyondBoundsScope DEFAULT_INSTANCE = new EmptyBeyondBoundsScope();

   /**
    * Codes 5 and 6 answer false in a horizontal list, codes 3 and 4 answer false in a vertical
    * list, codes 1 and 2 are checked in either orientation, and any other code is rejected through
    * IllegalState.throwState.
    */
   public final boolean hasMoreItemsBeyondBounds(Interval interval, int direction) {
      if (direction == 5 || direction == 6) {
         if (this.orientation == Orientation.Horizontal) {
            return false;
         }
      } else if (direction == 3 || direction == 4) {
         if (this.orientation == Orientation.Vertical) {
            return false;
         }
      } else if (direction != 1 && direction != 2) {
         IllegalState.throwState("Lazy list does not support beyond bounds layout for the specified direction");
         return false;
      }

      if (this.isForwardDirection(direction)) {
         // Forward items remain while the interval end is below totalItemsCount - 1; with 10 items,
         // end 8 gives true and end 9 gives false.
         return interval.end < this.state.layoutInfoState.getValue().totalItemsCount - 1;
      }

      // Backward items remain while the interval doesn't start at index 0, so start 0 gives false
      // and start 3 gives true.
      return interval.start > 0;
   }

   /**
    * Codes 1 and 5 are backward and codes 2 and 6 are forward whatever the orientation or layout
    * direction.
    */
   public final boolean isForwardDirection(int direction) {
      if (direction == 1) {
         return false;
      }

      if (direction == 2) {
         return true;
      }

      if (direction == 5) {
         return false;
      }

      if (direction == 6) {
         return true;
      }

      // For 3 and 4 the answer depends on the ordinal of the layout direction. Ordinal 0 makes 3
      // backward and 4 forward, and ordinal 1 swaps them.
      if (direction == 3) {
         int ordinal = DelegatableNodes.requireLayoutNode(this).layoutDirection.ordinal();
         if (ordinal == 0) {
            return false;
         }

         if (ordinal == 1) {
            return true;
         }

         IllegalState.throwNoWhenBranch();
      } else if (direction == 4) {
         int ordinal = DelegatableNodes.requireLayoutNode(this).layoutDirection.ordinal();
         if (ordinal == 0) {
            return true;
         }

         if (ordinal == 1) {
            return false;
         }

         IllegalState.throwNoWhenBranch();
      } else {
         IllegalState.throwState("Lazy list does not support beyond bounds layout for the specified direction");
      }

      return false;
   }

   /**
    * Measures the child with the incoming constraints unchanged and reports exactly its width and
    * height, with no alignment lines.
    */
   @Override
   public final MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
      Placeable placeable = measurable.measure(constraints);
      int width = placeable.width;
      int height = placeable.height;
      PlacementBlock placement = new PlacementBlock(placeable, 5);
      return scope.layout(width, height, MapsKt.emptyMap(), placement);
   }
}
