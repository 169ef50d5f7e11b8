/*
 * Runs a two-player game on a square grid of cells and turns taps, computer moves, dice rolls and
 * undo into updates of one GameState flow, plus a stream of sound and vibration events. Setup runs
 * through resetBoard: it copies settings in, builds a fresh grid, chooses players and the starter,
 * and builds a TurnState over the grid's rows. The same Cell objects sit in cells, moves and that
 * TurnState and are mutated in place, so winner checks see every claim. Callers start play with
 * animateRoll, then call claimCell followed by resolveTurns, and use isComputerTurn with
 * randomDelay or playAutoMove for the computer.
 */
package unnamed

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.random.Random
import kotlin.random.nextInt
import kotlin.random.nextLong
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class GameViewModel(
    val repository: SettingsReader
) : BaseViewModel() {

    /**
     * The Job comes from viewModelScope, because for equal keys the right-hand element of a
     * context sum replaces the left one, so launched work ends with the view model; the empty
     * handler ignores uncaught exceptions from launched coroutines.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + viewModelScope.coroutineContext + CoroutineExceptionHandler { _, _ -> }
    )

    /**
     * Holds every stored setting, filled by loadSettingsState; the game state copies only four of
     * them, in loadSettings.
     */
    val settings = MutableStateFlow(SettingsState())
    /**
     * Sharing stops five seconds after the last subscriber leaves; the last value is never reset.
     * Subscribers see a fresh SettingsState() until the first value is shared.
     */
    val settingsState = settings.onStart { loadSettingsState() }.stateIn(
        scope, SharingStarted.WhileSubscribed(5.seconds, Duration.INFINITE), SettingsState()
    )

    /**
     * The grid stays empty until the launch in init finishes resetBoard; copies of GameState share
     * the same moves and cells lists, which claimCell and undoMove change in place.
     */
    private val _state = MutableStateFlow(
        GameState(
            isDraw = false,
            isGameStarted = false,
            isGameOver = false,
            isRollingDice = false,
            boardSize = 3,
            firstPlayer = PlayerState(),
            secondPlayer = PlayerState(),
            currentPlayer = null,
            gameMode = GameMode.PvC,
            winner = null,
            turnPhase = TurnPhase.Simple,
            winningCells = emptyList(),
            difficulty = Difficulty.Easy,
            firstPlayerRule = FirstPlayerRule.DiceRolling,
            moves = mutableStateListOf(),
            cells = mutableStateListOf()
        )
    )
    val state = _state.asStateFlow()

    /**
     * Both flags are fixed at true, so every feedback branch below sends its event.
     */
    private val vibrationEnabled = true
    private val soundEnabled: Boolean = true

    /**
     * A rendezvous channel: each send suspends until a collector of events takes it, so every send
     * runs in its own launched coroutine and the caller is not held up; receiveAsFlow gives each
     * event to one collector only.
     */
    private val actionChannel = Channel<GameEvent>()

    /**
     * Null until the first resetBoard completes; every reader treats null as nothing to resolve.
     */
    private var pendingTurn: TurnState? = null

    val events = actionChannel.receiveAsFlow()

    init {
        scope.launch {
            resetBoard()
        }
    }

    /**
     * Shapes fall back to the defaults when fromName returns null. gameMode must already be
     * loaded, since it sets the second player's name and kind. Under DiceRolling the higher roll
     * starts and a tie goes to the first player, e.g. 4 against 4; under any other rule the first
     * player starts.
     */
    private suspend fun setupPlayers() {
        val humanName = repository.getFirstPlayerName()
        val secondName = repository.getSecondPlayerName()
        val humanSymbol = repository.getFirstPlayerShape().fromName() ?: DefaultFirstShape
        val computerSymbol = repository.getSecondPlayerShape().fromName() ?: DefaultSecondShape

        val firstRoll = Random.nextInt(DICE_RANGE)
        val secondRoll = Random.nextInt(DICE_RANGE)

        _state.update {
            it.copy(
                firstPlayer = state.value.firstPlayer.copy(
                    name = humanName,
                    shape = humanSymbol.toName(),
                    diceValue = firstRoll
                ),
            )
        }

        val isVsComputer = state.value.gameMode == GameMode.PvC

        _state.update {
            it.copy(
                secondPlayer = state.value.secondPlayer.copy(
                    name = if (isVsComputer) "Computer" else secondName,
                    shape = computerSymbol.toName(),
                    diceValue = secondRoll,
                    kind = if (isVsComputer) PlayerKind.Computer else PlayerKind.Human
                )
            )
        }

        if (state.value.firstPlayerRule == FirstPlayerRule.DiceRolling) {
            if (state.value.firstPlayer.diceValue >= state.value.secondPlayer.diceValue) {
                _state.update {
                    it.copy(currentPlayer = state.value.firstPlayer)
                }
            } else {
                _state.update {
                    it.copy(currentPlayer = state.value.secondPlayer)
                }
            }
        } else {
            _state.update {
                it.copy(currentPlayer = state.value.firstPlayer)
            }
        }
    }

    private suspend fun loadSettings() {
        _state.update {
            it.copy(
                boardSize = repository.getBoardSize(),
                gameMode = repository.getGamePlayersType(),
                difficulty = repository.getAiDifficulty(),
                firstPlayerRule = repository.getFirstPlayerPolicy()
            )
        }
    }

    fun claimCell(cell: Cell) {
        if (vibrationEnabled) {
            scope.launch {
                actionChannel.send(GameEvent.Vibrate)
            }
        }
        if (soundEnabled) {
            scope.launch {
                actionChannel.send(GameEvent.PlaySound(GameSound.Move))
            }
        }
        // Feedback above is sent on every tap; the claim itself needs a free cell and a started
        // game. Removing the cell and putting it back at the same index makes the list report a
        // change although it holds the same object. No win check happens here; callers run
        // resolveTurns afterwards.
        if (cell.owner == null && state.value.isGameStarted) {
            cell.owner = state.value.currentPlayer
            val index = state.value.cells.indexOf(cell)
            state.value.cells.removeAt(index)
            state.value.cells.add(index, cell)
            state.value.moves.add(cell)
            passTurn()
        }
    }

    /**
     * A null current player also falls to the else branch and becomes the first player.
     */
    private fun passTurn() {
        if (state.value.currentPlayer == state.value.firstPlayer) {
            _state.update {
                it.copy(currentPlayer = state.value.secondPlayer)
            }
        } else {
            _state.update {
                it.copy(currentPlayer = state.value.firstPlayer)
            }
        }
    }


    /**
     * On a win the game ends. Otherwise, when no row has an unowned cell, it is a draw: endGame
     * runs first and, with no winner, sends the GameOver sound, then the Draw sound follows. On a
     * 3 by 3 grid with all nine cells owned and no winner, both sounds go out and isDraw becomes
     * true.
     */
    fun resolveTurns() {
        if (state.value.isGameOver) return
        when (state.value.turnPhase) {
            TurnPhase.Simple -> {
                _state.update {
                    it.copy(
                        winner = pendingTurn?.winner()
                    )
                }
                if (state.value.winner != null) {
                    endGame()
                }
                val turn = pendingTurn
                if (turn != null && turn.winner() == null) {
                    // no winner and no free cell left means a draw
                    if (turn.rows.any { row -> row.any { it.owner == null } }) {
                        return
                    }
                    endGame()
                    _state.update {
                        it.copy(isDraw = true)
                    }
                    if (soundEnabled) {
                        scope.launch {
                            actionChannel.send(GameEvent.PlaySound(GameSound.Draw))
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a human winner gets the Win sound; a computer win or no winner at all sends GameOver.
     */
    private fun endGame() {

        _state.update {
            it.copy(
                isGameOver = true,
                winningCells = pendingTurn?.winningCells ?: mutableStateListOf()
            )
        }

        if (state.value.winner?.kind == PlayerKind.Human) {
            if (soundEnabled) {
                scope.launch {
                    actionChannel.send(GameEvent.PlaySound(GameSound.Win))
                }
            }
        } else if (soundEnabled) {
            scope.launch {
                actionChannel.send(GameEvent.PlaySound(GameSound.GameOver))
            }
        }
    }

    fun isComputerTurn(): Boolean =
        state.value.gameMode == GameMode.PvC &&
                state.value.currentPlayer?.kind == PlayerKind.Computer &&
                !state.value.isGameOver &&
                state.value.isGameStarted


    /**
     * Waits a random number of milliseconds drawn from COMPUTER_MOVE_DELAY before the computer
     * moves.
     */
    suspend fun randomDelay() {
        delay(Random.nextLong(COMPUTER_MOVE_DELAY).milliseconds)
        playAutoMove()
    }

    suspend fun animateRoll() {
        if (soundEnabled) {
            scope.launch {
                actionChannel.send(GameEvent.PlaySound(GameSound.Dice))
            }
        }
        if (vibrationEnabled) {
            scope.launch {
                actionChannel.send(GameEvent.Vibrate)
            }
        }

        _state.update {
            it.copy(isRollingDice = true)
        }
        // The real rolls from setupPlayers are saved here and put back after five random faces, so
        // the final values shown match the ones that chose the starter. The whole animation takes
        // about 500 + 100 + 500 = 1100 ms before isGameStarted lets claimCell accept moves.
        val f1 = state.value.firstPlayer.diceValue
        val f2 = state.value.secondPlayer.diceValue
        repeat(5) {
            _state.update {
                it.copy(
                    firstPlayer = it.firstPlayer.copy(
                        diceValue = DICE_RANGE.random()
                    ),
                    secondPlayer = it.secondPlayer.copy(
                        diceValue = DICE_RANGE.random()
                    )
                )
            }

            delay(100.milliseconds)
        }
        _state.update {
            it.copy(
                firstPlayer = it.firstPlayer.copy(
                    diceValue = f1
                ),
                secondPlayer = it.secondPlayer.copy(
                    diceValue = f2
                )
            )
        }
        delay(100.milliseconds)
        delay(500.milliseconds)
        _state.update {
            it.copy(isRollingDice = false, isGameStarted = true)
        }
    }

    /**
     * resolveTurns runs first so a finished game is not continued, and again after the claim so
     * the computer's own move is checked; claimCell passes the turn back. check throws
     * IllegalStateException if the chosen cell is already owned.
     */
    fun playAutoMove() {
        resolveTurns()
        val turn = pendingTurn

        val target: Cell?
        if (turn != null && !state.value.isGameOver) {
            val computer = turn.computerPlayer
            // difficulty in declaration order: easiest first
            target = when (computer.strategy.ordinal) {
                0 -> computer.pickRandomFree()
                // The range 0..1 includes both ends, so the middle level picks a random free cell
                // about half the time.
                1 -> if (computer.random.nextInt(0..1) == 0) computer.pickRandomFree() else computer.choose()
                2 -> computer.choose()
                else -> throw NoWhenBranchMatchedException()
            }
            check(target.owner == null) {
                "Cell already has a owner!"
            }
        } else {
            target = null
        }

        if (target != null) {
            claimCell(target)
        }
        resolveTurns()
    }


    /**
     * Order matters: loadSettings sets boardSize before the grid is built, setupPlayers needs
     * gameMode and firstPlayerRule, and groupCellsByRow needs the new cells. The grid is built as
     * Cell(x, y) with x in the outer loop, so a size of 3 gives 9 cells in the order (0,0), (0,1),
     * (0,2), (1,0) and so on.
     */
    suspend fun resetBoard() {
        loadSettings()
        _state.update {
            val rows = mutableStateListOf<List<Cell>>()
            for (x in 0 until state.value.boardSize) {
                val row = mutableStateListOf<Cell>()
                for (y in 0 until state.value.boardSize) {
                    row.add(Cell(x, y))
                }
                rows.add(row)
            }
            val cells = mutableStateListOf<Cell>()
            cells.addAll(rows.flatten())
            it.copy(
                isDraw = false,
                isGameStarted = false,
                isGameOver = false,
                winner = null,
                winningCells = emptyList(),
                moves = mutableStateListOf(),
                cells = cells
            )
        }

        setupPlayers()
        groupCellsByRow()
    }


    /**
     * Groups cells by their row value, from 0 up to the largest, and replaces the TurnState with
     * one built over these lists. maxOf throws on an empty list, so the board size must be at
     * least 1.
     */
    private fun groupCellsByRow() {

        when (state.value.turnPhase) {
            TurnPhase.Simple -> {
                val cells = state.value.cells
                val max = cells.maxOf { it.row }
                val rows = buildList {
                    for (i in 0..max) {
                        add(cells.filter { it.row == i })
                    }
                }
                pendingTurn = TurnState(
                    rows,
                    state.value.boardSize,
                    state.value.difficulty
                )
            }
        }

    }

    /**
     * The cell is written back into cells so the list reports a change, and the TurnState is
     * rebuilt. In PvP the turn then passes back; in PvC the current player stays, and if that is
     * the computer it moves again at once.
     */
    fun undoMove() {
        if (state.value.moves.isEmpty()) return

        val cell = state.value.moves.last()
        cell.owner = null
        val index = state.value.cells.indexOf(cell)
        state.value.cells[index] = cell
        state.value.moves.removeAt(state.value.moves.size - 1)
        groupCellsByRow()
        _state.update {
            it.copy(
                isDraw = false,
                isGameOver = false,
                winner = null,
                winningCells = mutableStateListOf()
            )
        }

        if (isComputerTurn()) {
            playAutoMove()
        }

        if (state.value.gameMode == GameMode.PvP) {
            passTurn()
        }

        // When every move has been undone, the starter is picked from the dice again, and a tie
        // gives the turn to the first player.
        if (state.value.moves.isEmpty()) {
            val mine = state.value.firstPlayer
            val other = state.value.secondPlayer

            _state.update {
                it.copy(
                    currentPlayer = if (mine.diceValue >= other.diceValue) mine else other
                )
            }
            if (isComputerTurn()) {
                playAutoMove()
            }
        }
    }

    suspend fun loadSettingsState() {
        // Reloads every setting and retries until the state was not changed in between.
        while (true) {
            val params = settings.value
            // copy keeps any SettingsState fields not named here from the snapshot read above.
            val updated = params.copy(
                boardSize = repository.getBoardSize(),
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
            if (settings.compareAndSet(params, updated)) {
                return
            }
        }
    }

    companion object {
        @JvmStatic
        fun legacyCompareText(str1: String, str2: String): Boolean {
            if (str1.isEmpty() || str2.isEmpty()) return false
            val clean1 = str1.trim()
            val clean2 = str2.trim()
            return !clean1.equals(clean2)
        }
    }
}
