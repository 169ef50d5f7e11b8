// Stand-in for Kotlin's RestrictedSuspendLambda: an ir1 built from its completion alone.
package unnamed

abstract class ad1(completion: mq?) : ir1(2, completion)
