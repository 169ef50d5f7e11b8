// Stand-in for Compose's PointerInputScope node: its size (packed IntSize), events fed by the caller's input device.
package unnamed

import kotlinx.coroutines.channels.Channel

class InputScope(@JvmField val size: Long, @JvmField val padding: Long = 0L) {
    @JvmField
    val events = Channel<PointerEvent>(Channel.UNLIMITED)
}
