/*
 * Lists the choices for each setting and bundles every setting into one value with its defaults.
 * The shapes are kept as stored names, the same strings that Shape.toName produces.
 */
package unnamed

enum class GameMode { PvC, PvP }

enum class Difficulty { Easy, Medium, Hard }

/**
 * Under DiceRolling, GameViewModelTest expects the higher roll to start and the first player to
 * start on a tie; under FirstPlayer the first player starts.
 */
enum class FirstPlayerRule { DiceRolling, FirstPlayer }

enum class Theme { System, Light, Dark }

/** Every setting, as SettingsReader reads it; the defaults are the reader's. */
data class SettingsState(
    val boardSize: Int = 3,
    val gamePlayersType: GameMode = GameMode.PvC,
    val firstPlayerName: String = "",
    val secondPlayerName: String = "",
    val firstPlayerShape: String = "xShape",
    val secondPlayerShape: String = "ringShape",
    val aiDifficulty: Difficulty = Difficulty.Easy,
    val theme: Theme = Theme.System,
    val isSoundOn: Boolean = true,
    val isVibrationOn: Boolean = true,
    val firstPlayerPolicy: FirstPlayerRule = FirstPlayerRule.DiceRolling
)
