/*
 * Holds the game's shared values and its board logic. It defines the dice faces, the computer's
 * wait, the player kinds, and the sounds and events the game sends to the screen. It also defines
 * player marks with their stored names and the immutable GameState snapshot. Cell is the one
 * mutable piece: its owner is set in place, so the same Cell objects appear in GameState.cells,
 * moves and winningCells. TurnState reads those cells through its rows to find a finished line and
 * to give the board to MoveSelector.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel

/** Die faces. */
val DICE_RANGE = 1..6

/** The computer waits up to this many milliseconds before it moves. */
const val COMPUTER_MOVE_DELAY = 1000L

open class BaseViewModel : ViewModel()

enum class PlayerKind { Human, Computer }

enum class TurnPhase { Simple }

enum class GameSound { Move, Draw, Win, GameOver, Dice }

sealed interface GameEvent {
    data object Vibrate : GameEvent
    data class PlaySound(val sound: GameSound) : GameEvent
}

/** A player's mark; its stored name is the lower-case name followed by "Shape". */
enum class Shape { X, Ring }

val DefaultFirstShape = Shape.X
val DefaultSecondShape = Shape.Ring

/**
 * Builds the stored name: Shape.X gives "xShape" and Shape.Ring gives "ringShape", the same
 * strings SettingsState uses as its defaults.
 */
fun Shape.toName(): String = name.lowercase() + "Shape"

/**
 * Reverse of toName; a string that matches no shape exactly, including one in a different case
 * such as "XShape", gives null.
 */
fun String.fromName(): Shape? = Shape.entries.find { it.toName() == this }

/**
 * shape holds the stored name string, not a Shape value; the screen compares it with toName() to
 * choose the form it draws.
 */
data class PlayerState(
    val name: String = "",
    val shape: String = "",
    val diceValue: Int = DICE_RANGE.first,
    @JvmField val kind: PlayerKind = PlayerKind.Human
)

/**
 * row is another name for x. owner is null while the cell is free and is changed in place, so
 * every holder of this Cell sees a claim.
 */
class Cell(val x: Int, val y: Int) {
    val row get() = x
    @JvmField var owner: PlayerState? = null
}

/**
 * A copy of this data class shares the moves and cells lists rather than copying them, so later
 * changes to those lists show through every copy.
 */
data class GameState(
    val isDraw: Boolean,
    val isGameStarted: Boolean,
    val isGameOver: Boolean,
    val isRollingDice: Boolean,
    val boardSize: Int,
    val firstPlayer: PlayerState,
    val secondPlayer: PlayerState,
    val currentPlayer: PlayerState?,
    val gameMode: GameMode,
    val winner: PlayerState?,
    val turnPhase: TurnPhase,
    val winningCells: List<Cell>,
    val difficulty: Difficulty,
    val firstPlayerRule: FirstPlayerRule,
    val moves: SnapshotStateList<Cell>,
    val cells: SnapshotStateList<Cell>
)

/** The board as rows of cells, with its lines and the computer's move picker. */
class TurnState(val rows: List<List<Cell>>, val boardSize: Int, val difficulty: Difficulty) {
    /**
     * Built once from the same rows, so it sees every owner change made to those cells.
     */
    val computerPlayer = MoveSelector(rows, difficulty)

    /** The first line (rows, columns, then both diagonals) held by one owner, else empty. */
    val winningCells: List<Cell>
        get() = (rows + List(boardSize) { c -> rows.map { it[c] } } +
            listOf(List(boardSize) { rows[it][it] }, List(boardSize) { rows[it][boardSize - 1 - it] }))
            .firstOrNull { line -> line[0].owner != null && line.all { it.owner == line[0].owner } }
            .orEmpty()

    /**
     * Null when no line is complete, because an empty list has no first cell.
     */
    fun winner(): PlayerState? = winningCells.firstOrNull()?.owner
}
