// Stand-in for a library type whose shared default instance is INSTANCE.
package unnamed;

public final class DefaultValue {
   public static final DefaultValue INSTANCE = new DefaultValue();
}
