package unnamed

public class AnimateOffsetTask(
    @JvmField public val owner: rh1,
    @JvmField public val x: Float,
    @JvmField public val y: Float,
    completion: mq?
) : ir1(2, completion), j90 {
    @JvmField
    public var label: Int = 0

    override fun h(argument: Any?, completion: Any?): Any? {
        val scope = argument as vr
        return (o(completion as mq, scope) as AnimateOffsetTask).q(e12.a)
    }

    /**
     * The invocation value is ignored; only owner, x and y are passed on.
     */
    override fun o(completion: mq?, value: Any?): mq {
        val x = this.x
        val y = this.y
        return AnimateOffsetTask(owner, x, y, completion)
    }

    override fun q(result: Any?): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                IllegalState.throwState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            eo.P(result)
        } else {
            eo.P(result)
            val animator = owner.R
            // x goes into the high 32 bits and y into the low 32 bits.
            val offset = (x.toRawBits().toLong() shl 32) or (this.y.toRawBits().toLong() and 0xffffffffL)
            // label is set before kh1.b so that resumption takes the label 1 branch.
            this.label = 1
            val outcome = kh1.b(animator, offset, this)
            val suspended = wr.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return e12.a
    }
}
