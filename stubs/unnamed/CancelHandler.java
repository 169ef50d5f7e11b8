// Stand-in for the owner's cancel handler: onCancel, then afterCancel, get the cancel value.
package unnamed;

public interface CancelHandler {
   void onCancel(Object value);

   void afterCancel(Object value);
}
