/*
 * Runs a block chosen by kind. Kind 0 passes source and collector into a ScopedBlock run through
 * runInScope. Kind 1 runs a ListenerBlock for collector with source. Any other kind wraps
 * collector in callbacks, actions and a handler and runs them in a GestureBlock with source.
 */
package unnamed

suspend fun collectorBlock(source: InputScope, collector: GestureListener, kind: Int) {
    when (kind) {
        0 -> {
            CoroutineUtils.runInScope(ScopedBlock(source, collector, null, 3))
        }
        1 -> {
            CoroutineUtils.runWithContext(source, ListenerBlock(collector, null, 1))
        }
        else -> {
            // Both ListenerAction instances wrap the same collector; only the one built with 0 is
            // wrapped in an ActionAdapter, and the other goes into GestureBlock directly.
            val callback = ListenerCallback(collector, 0)
            val firstAction = ListenerAction(collector, 0)
            val secondAction = ListenerAction(collector, 1)
            val handler = ListenerHandler(7, collector)
            val threshold = InputDefaults.threshold
            val wrappedCallback = CallbackAdapter(2, callback)
            val wrappedAction = ActionAdapter(8, firstAction)
            val defaultCallback = DefaultCallback(10)
            CoroutineUtils.runWithContext(
                source,
                GestureBlock(
                    defaultCallback,
                    wrappedCallback,
                    handler,
                    secondAction,
                    wrappedAction,
                    null
                )
            )
        }
    }
}
