package unnamed

/**
 * One press on the pointer scope it is invoked with: start at the first down, then end when the press
 * is released, or cancel when it is canceled or not a plain press.
 */
class ListenerBlock(@JvmField val collector: GestureListener, completion: mq?, @JvmField val variant: Int) : ad1(completion), j90 {
    @JvmField
    var label: Int = 0

    @JvmField
    var held: Any? = null

    @JvmField
    var press: tb1 = tb1()

    override fun h(argument: Any?, completion: Any?): Any? =
        (o(completion as mq, argument) as ListenerBlock).q(e12.a)

    override fun o(completion: mq?, value: Any?): mq {
        val block = ListenerBlock(collector, completion, variant)
        block.held = value
        return block
    }

    // label 1 resumes with the down change, label 2 once the press result is in press.e.
    override fun q(result: Any?): Any? {
        eo.P(result)
        val scope = held as nr1
        val suspended = wr.COROUTINE_SUSPENDED
        var value = result
        if (label == 0) {
            label = 1
            value = bt1.b(scope, this, 2)
            if (value === suspended) return suspended
        }
        if (label == 1) {
            collector.start((value as u71).position)
            label = 2
            if (SuspendingCall(o71.Main, press, null, 3).h(scope, this) === suspended) return suspended
        }
        if (press.e is tq0) collector.end() else collector.cancel()
        return e12.a
    }
}
