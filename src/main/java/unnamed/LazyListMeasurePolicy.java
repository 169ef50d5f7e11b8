package unnamed;

public final class LazyListMeasurePolicy extends wt0 implements vk0 {
   public xl0 state;
   public u21 orientation;
   public fg density;
   public static final wm0 DEFAULT_INSTANCE = new wm0();

   /**
    * Codes 5 and 6 only apply to a vertical list, and 3 and 4 only to a horizontal one. Codes 1
    * and 2 apply to either. Any other code is reported and yields false.
    */
   public final boolean hasMoreItemsBeyondBounds(um0 interval, int direction) {
      if (direction == 5 || direction == 6) {
         if (this.orientation == u21.Horizontal) {
            return false;
         }
      } else if (direction == 3 || direction == 4) {
         if (this.orientation == u21.Vertical) {
            return false;
         }
      } else if (direction != 1 && direction != 2) {
         IllegalState.throwState("Lazy list does not support beyond bounds layout for the specified direction");
         return false;
      }

      if (this.isForwardDirection(direction)) {
         // Forward items remain while the interval end b is below p - 1; with p = 10, b = 8 gives
         // true and b = 9 gives false.
         return interval.b < this.state.a.g().p - 1;
      }

      // Backward items remain only while the interval start is past index 0.
      return interval.a > 0;
   }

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

      // For 3 and 4 the answer depends on the ordinal of C. Ordinal 0 makes 3 backward and 4
      // forward, and ordinal 1 swaps them.
      if (direction == 3) {
         int ordinal = lo.V(this).C.ordinal();
         if (ordinal == 0) {
            return false;
         }

         if (ordinal == 1) {
            return true;
         }

         IllegalState.throwNoWhenBranch();
      } else if (direction == 4) {
         int ordinal = lo.V(this).C.ordinal();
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

   @Override
   public final dt0 e(et0 scope, xs0 measurable, long constraints) {
      d61 placeable = measurable.e(constraints);
      int width = placeable.e;
      int height = placeable.f;
      xb placement = new xb(placeable, 5);
      return scope.h0(width, height, n20.e, placement);
   }
}
