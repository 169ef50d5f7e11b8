package unnamed

import org.junit.Assert.assertSame
import org.junit.Test

class DefaultsTest {
    @Test
    fun defaultValueIsSharedDefault() = assertSame(i51.h, Defaults.defaultValue)
}
