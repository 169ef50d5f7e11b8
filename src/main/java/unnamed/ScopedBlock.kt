package unnamed

/** In its coroutine scope, runs one press of [ListenerBlock] on the source and then returns. */
class ScopedBlock(
    @JvmField val source: InputScope,
    @JvmField val collector: GestureListener,
    completion: mq?,
    @JvmField val variant: Int
) : ad1(completion), j90 {
    @JvmField
    var label: Int = 0

    override fun h(argument: Any?, completion: Any?): Any? =
        (o(completion as mq, argument) as ScopedBlock).q(e12.a)

    override fun o(completion: mq?, value: Any?): mq = ScopedBlock(source, collector, completion, variant)

    override fun q(result: Any?): Any? {
        eo.P(result)
        if (label == 0) {
            label = 1
            val press = ListenerBlock(collector, null, 1).h(nr1(source), this)
            if (press === wr.COROUTINE_SUSPENDED) return press
        }
        return e12.a
    }
}
