// Stand-in for Compose's default ViewConfiguration: threshold is the touch slop in px.
package unnamed

object InputDefaults {
    /**
     * Android's touch slop scales with screen density; this value does not.
     */
    const val threshold = 18f
}
