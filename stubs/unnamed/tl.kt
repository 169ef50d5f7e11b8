// Stand-in for Kotlin's IntRange.random(Random).
package unnamed

import kotlin.random.Random

object tl {
    @JvmStatic fun M(random: Random, range: IntRange): Int = range.random(random)
}
