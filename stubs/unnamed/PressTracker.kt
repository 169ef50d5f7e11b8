// Stand-in for a press observer: onPress() when its pointer goes down, onRelease() once it is up.
package unnamed

interface PressTracker {
    fun onPress()

    fun onRelease()
}
