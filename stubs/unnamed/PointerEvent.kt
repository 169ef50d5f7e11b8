// Stand-in for Compose's PointerEvent: its changes and classification (2 is a deep press).
package unnamed

class PointerEvent(@JvmField val changes: List<PointerInputChange>, @JvmField val classification: Int = 0)
