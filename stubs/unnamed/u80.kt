// Stand-in for Kotlin's Function0: a() gives the next value.
package unnamed

fun interface u80 {
    fun a(): Any?
}
