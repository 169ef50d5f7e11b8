// Stand-in for the owner's cancel handler: e, then f, get the cancel value.
package unnamed;

public interface ho0 {
   void e(Object value);

   void f(Object value);
}
