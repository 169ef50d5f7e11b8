// Stand-in for Kotlin's ListBuilder: the list being built; a() is its size.
package unnamed

class up0 : ArrayList<Any?>() {
    fun a(): Int = size
}
