// Stand-in for Kotlin's Function2: h(argument, completion) starts a suspend block.
package unnamed

interface j90 {
    fun h(argument: Any?, completion: Any?): Any?
}
