// Stand-in for Compose's PointerEventPass.
package unnamed

enum class o71 { Main, Final }
