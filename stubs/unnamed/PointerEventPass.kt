// Stand-in for Compose's PointerEventPass.
package unnamed

/**
 * Lacks Compose's Initial pass, which comes before Main.
 */
enum class PointerEventPass { Main, Final }
