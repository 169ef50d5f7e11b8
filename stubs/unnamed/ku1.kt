// Stand-in for a press observer: d() when its pointer goes down, c() once it is up.
package unnamed

interface ku1 {
    fun d()

    fun c()
}
