// Stand-in for Kotlin's runtime throw helper: the same class as IllegalState.
package unnamed

typealias v = IllegalState
