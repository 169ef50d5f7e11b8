// Stand-in for Kotlin's list builder functions: createListBuilder, build and indices.
package unnamed

object kk {
    @JvmStatic fun j(): up0 = up0()
    @JvmStatic fun f(builder: up0): up0 = builder
    @JvmStatic fun m(collection: Collection<*>): IntRange = collection.indices
}
