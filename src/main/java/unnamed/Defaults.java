package unnamed;

/**
 * A single shared instance exposing i51.h as the default value.
 */
public final class Defaults {
   public static final Defaults INSTANCE = new Defaults();
   public static final i51 defaultValue = i51.h;
}
