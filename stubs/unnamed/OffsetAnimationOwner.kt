// Stand-in for the owner of an offset animation: its animator, the offset packed as in AnimateOffsetTask.
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class OffsetAnimationOwner {
    @JvmField
    val animator: MutableState<Long> = mutableStateOf(0L)
}
