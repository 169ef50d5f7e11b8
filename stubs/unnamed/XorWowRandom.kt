// Stand-in for Kotlin's XorWowRandom, whose state fields are private there: x, y, z, w, v and addend.
package unnamed

import kotlin.random.Random

class XorWowRandom : Random() {
    /**
     * Unlike in Kotlin, no constructor seeds these or discards early outputs.
     */
    @JvmField var x = 0
    @JvmField var y = 0
    @JvmField var z = 0
    @JvmField var w = 0
    @JvmField var v = 0
    @JvmField var addend = 0

    override fun nextInt(): Int {
        var t = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        val v0 = v
        w = v0
        t = (t xor (t shl 1)) xor v0 xor (v0 shl 4)
        v = t
        addend += 362437
        return t + addend
    }

    override fun nextBits(bitCount: Int): Int = (nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
}
