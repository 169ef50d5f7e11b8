package unnamed

class GameViewModel(
    val repository: SettingsReader
) : BaseViewModel() {
    val scope = run {
        val handler = ContextHandler(SharedLambdas.scopeHandler, 2)
        CoroutineUtils.scopeOf(
            ContextOps.combine(JobFactory.create(), ViewModelScopes.of(this).context).plus(handler)
        )
    }
    val flow = FlowFactories.mutableState(Request())
    /**
     * Both policy times are converted to milliseconds, so five seconds is passed as 5000.
     * Subscribers see a fresh Request() until the first value is shared.
     */
    val gameState = StateSharing.share(
        LambdaFlow(ViewModelTask(this, null, 10), flow),
        scope,
        SharingPolicy(
            TimeSpan.toMillis(CoroutineUtils.durationOf(5, TimeUnitKind.SECONDS)),
            TimeSpan.toMillis(TimeSpan.UNLIMITED)
        ),
        Request()
    )
    val sharedFlow = FlowFactories.mutableShared(0, 7, null)
    val actionFlow = ActionSender(sharedFlow, false)

    suspend fun loadSettings() {
        val state = flow
        // Reloads every setting and retries until the state was not changed in between.
        while (true) {
            val params = state.value
            // All eleven repository getters run again on every retry, not just the first pass.
            val updated = params.copy(
                intSetting = repository.getIntSetting(),
                gamePlayersType = repository.getGamePlayersType(),
                firstPlayerName = repository.getFirstPlayerName(),
                secondPlayerName = repository.getSecondPlayerName(),
                firstPlayerShape = repository.getFirstPlayerShape(),
                secondPlayerShape = repository.getSecondPlayerShape(),
                aiDifficulty = repository.getAiDifficulty(),
                theme = repository.getTheme(),
                isSoundOn = repository.isSoundOn(),
                isVibrationOn = repository.isVibrationOn(),
                firstPlayerPolicy = repository.getFirstPlayerPolicy()
            )
            if (state.compareAndSet(params, updated)) {
                return
            }
        }
    }

    companion object {
        @JvmStatic
        fun legacyCompareText(str1: String, str2: String): Boolean {
            // The empty check runs before trimming, so whitespace-only text still reaches the
            // comparison. For example, "  " and "\t" both trim to "" and give false.
            if (str1.isEmpty() || str2.isEmpty()) return false
            val clean1 = str1.trim()
            val clean2 = str2.trim()
            // The result is true only when the trimmed texts differ.
            return !clean1.equals(clean2)
        }
    }
}
