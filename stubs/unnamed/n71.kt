// Stand-in for Compose's PointerEvent: a its changes, c its classification.
package unnamed

class n71(@JvmField val a: List<u71>, @JvmField val c: Int = 0)
