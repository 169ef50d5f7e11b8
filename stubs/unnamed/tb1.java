// Stand-in for Kotlin's Ref.ObjectRef: e its element.
package unnamed;

public final class tb1 {
   public Object e;
}
