/*
 * Checks that Defaults.defaultValue is the one shared DefaultValue instance, not a new object.
 */
package unnamed

import org.junit.Assert.assertSame
import org.junit.Test

class DefaultsTest {
    @Test
    fun defaultValueIsSharedDefault() = assertSame(DefaultValue.INSTANCE, Defaults.defaultValue)
}
