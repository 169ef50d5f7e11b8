// Stand-in for the owner of an offset animation: R its animator, the offset packed as in AnimateOffsetTask.
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class rh1 {
    @JvmField
    val R: MutableState<Long> = mutableStateOf(0L)
}
