// Stand-in for Kotlin's XorWowRandom: fields g..l are its state (x, y, z, w, v, addend), b() the next int.
package unnamed

import kotlin.random.Random

class c72 : Random() {
    @JvmField var g = 0
    @JvmField var h = 0
    @JvmField var i = 0
    @JvmField var j = 0
    @JvmField var k = 0
    @JvmField var l = 0

    fun b(): Int {
        var t = g
        t = t xor (t ushr 2)
        g = h
        h = i
        i = j
        val v0 = k
        j = v0
        t = (t xor (t shl 1)) xor v0 xor (v0 shl 4)
        k = t
        l += 362437
        return t + l
    }

    override fun nextBits(bitCount: Int): Int = (b() ushr (32 - bitCount)) and (-bitCount shr 31)
}
