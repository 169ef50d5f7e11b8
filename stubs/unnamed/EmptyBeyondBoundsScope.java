// Stand-in for Compose's empty beyond-bounds scope, the node's shared default.
package unnamed;

public final class EmptyBeyondBoundsScope {
}
