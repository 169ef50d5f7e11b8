package unnamed

/** The drag callback into [GestureListener]: the change and the amount moved (a packed Offset). */
class ListenerHandler(@JvmField val variant: Int, @JvmField val collector: GestureListener) : (u71, Long) -> Unit {
    override fun invoke(change: u71, amount: Long) = collector.drag(change, amount)
}
