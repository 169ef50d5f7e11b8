package unnamed;

import android.os.CancellationSignal;

public final class CancellationAction implements CancellationSignal.OnCancelListener {
   public final int kind;
   public final Object target;

   public CancellationAction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Kind 0 clears the target through a(null). Any other kind treats the target as a possibly null
    * wv1.
    */
   @Override
   public final void onCancel() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            ((kp1)target).a(null);
            break;
         default:
            wv1 owner = (wv1)target;
            if (owner != null) {
               ho0 handler = owner.d;
               if (handler != null) {
                  handler.e(ax1.b);
               }

               // d is read again, so f goes to whatever d holds after e returns.
               handler = owner.d;
               if (handler != null) {
                  handler.f(ax1.b);
               }
            }
      }

   }
}
