// Stand-in for Kotlin's RestrictedSuspendLambda, which is internal there: a SuspendLambda built from its completion alone.
package unnamed

import kotlin.coroutines.Continuation

abstract class RestrictedSuspendLambda(completion: Continuation<Any?>?) : SuspendLambda(2, completion)
