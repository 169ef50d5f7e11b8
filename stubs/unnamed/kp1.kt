// Stand-in for kotlinx.coroutines' Job: a(cause) cancels it.
package unnamed

import kotlinx.coroutines.Job
import kotlin.coroutines.cancellation.CancellationException

class kp1(private val job: Job) {
    fun a(cause: CancellationException?) = job.cancel(cause)
}
