package unnamed;

/**
 * A single shared instance exposing DefaultValue.INSTANCE as the default value.
 */
public final class Defaults {
   public static final Defaults INSTANCE = new Defaults();
   public static final DefaultValue defaultValue = DefaultValue.INSTANCE;
}
