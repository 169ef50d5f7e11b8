package unnamed;

import android.os.CancellationSignal;
import kotlinx.coroutines.Job;

public final class CancellationAction implements CancellationSignal.OnCancelListener {
   public final int kind;
   public final Object target;

   public CancellationAction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Kind 0 cancels the target job. Any other kind treats the target as a possibly null
    * CancelOwner.
    */
   @Override
   public final void onCancel() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            ((Job)target).cancel(null);
            break;
         default:
            CancelOwner owner = (CancelOwner)target;
            if (owner != null) {
               CancelHandler handler = owner.handler;
               if (handler != null) {
                  handler.onCancel(CancelValue.INSTANCE);
               }

               // The handler is read again, so afterCancel goes to whatever handler the owner holds
               // after onCancel returns.
               handler = owner.handler;
               if (handler != null) {
                  handler.afterCancel(CancelValue.INSTANCE);
               }
            }
      }

   }
}
