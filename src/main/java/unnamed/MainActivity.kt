/*
 * Builds the game screen from plain views and wires it to GameViewModel. The state flow redraws
 * the status line and the board, and the event flow plays tones and vibration; taps and the two
 * buttons call into the view model. All work runs in one main scope. turn holds the running game
 * coroutine, which is either the start of a game or a pending computer move. newGame and undo
 * cancel it first, so an old roll or computer wait does not run on after the board has changed.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Shows the game: a status line, the board and the Undo and New game buttons. */
class MainActivity : Activity() {
    /**
     * A store owned by this activity; the view model lives until onDestroy clears it.
     */
    private val viewModels = ViewModelStore()
    /**
     * Main-thread scope for both flow collectors and the game coroutines; it is cancelled in
     * onDestroy before the store is cleared.
     */
    private val scope = MainScope()
    private var turn: Job? = null
    private lateinit var settings: SettingsReader
    private lateinit var game: GameViewModel
    private lateinit var status: TextView
    private lateinit var board: GridLayout
    /**
     * Plays on the music stream at volume 80; it is released in onDestroy.
     */
    private val tones = ToneGenerator(AudioManager.STREAM_MUSIC, 80)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // settings must be assigned before the factory runs, because the initializer captures it.
        settings = SettingsReader(SettingsStore(this))
        // The factory creates a GameViewModel only on the first lookup; later lookups in the same
        // store return that instance.
        game = ViewModelProvider.create(viewModels, viewModelFactory { initializer { GameViewModel(settings) } })[
            GameViewModel::class]
        status = TextView(this).apply { textSize = 20f }
        board = GridLayout(this)
        val buttons = LinearLayout(this)
        buttons.addView(Button(this).apply { text = "Undo"; setOnClickListener { undo() } })
        buttons.addView(Button(this).apply { text = "New game"; setOnClickListener { newGame() } })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(24, 24, 24, 24)
            addView(status)
            addView(board)
            addView(buttons)
        })
        // Every state emission redraws the whole screen; render reads state.value rather than the
        // emitted value.
        scope.launch { game.state.collect { render() } }
        scope.launch { game.events.collect { play(it) } }
        // The first game starts after both collectors are launched, so they see the reset and the
        // dice roll.
        newGame()
    }

    override fun onDestroy() {
        scope.cancel()
        viewModels.clear()
        tones.release()
        super.onDestroy()
    }

    private fun newGame() {
        // Cancels any roll or computer wait still running before the board resets.
        turn?.cancel()
        turn = scope.launch {
            game.resetBoard()
            game.animateRoll()
            // If the computer starts, randomDelay is where it takes its turn after the wait.
            if (game.isComputerTurn()) game.randomDelay()
        }
    }

    private fun undo() {
        // Cancels a pending computer move so it cannot land after the undo. render is then called
        // directly, so the board shows the undo even if the state flow emits nothing new.
        turn?.cancel()
        game.undoMove()
        render()
    }

    private fun tap(cell: Cell) {
        // Taps are ignored while the computer is to move and once the game is over.
        if (game.isComputerTurn() || game.state.value.isGameOver) return
        // claimCell marks the cell and resolveTurns settles that move. A computer reply is
        // launched into turn so that newGame or undo can cancel it.
        game.claimCell(cell)
        game.resolveTurns()
        if (game.isComputerTurn()) turn = scope.launch { game.randomDelay() }
    }

    private suspend fun play(event: GameEvent) {
        when (event) {
            // Vibrates for 40 ms, only when the setting is on; if there is no vibrator service,
            // the call is skipped.
            GameEvent.Vibrate -> if (settings.isVibrationOn()) getSystemService(Vibrator::class.java)?.vibrate(40)
            is GameEvent.PlaySound -> if (settings.isSoundOn()) tones.startTone(
                when (event.sound) {
                    // Each sound maps to one fixed tone, played for 150 ms and only when sound is
                    // on.
                    GameSound.Move -> ToneGenerator.TONE_PROP_BEEP
                    GameSound.Draw -> ToneGenerator.TONE_PROP_NACK
                    GameSound.Win -> ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD
                    GameSound.GameOver -> ToneGenerator.TONE_SUP_ERROR
                    GameSound.Dice -> ToneGenerator.TONE_PROP_ACK
                },
                150
            )
        }
    }

    /**
     * Gives a label such as "Ann (xShape)"; an empty name is replaced by the fallback.
     */
    private fun PlayerState?.label(fallback: String) = "${this?.name?.ifEmpty { fallback }} (${this?.shape})"

    private fun render() {
        val state = game.state.value
        // Order matters: the dice text shows while rolling, then a winner, then a draw, and only
        // then whose turn it is.
        status.text = when {
            state.isRollingDice -> "Dice: ${state.firstPlayer.diceValue} : ${state.secondPlayer.diceValue}"
            state.winner != null -> "${state.winner.label("Player")} wins"
            state.isDraw -> "Draw"
            else -> "Turn: ${state.currentPlayer.label(if (state.currentPlayer == state.firstPlayer) "Player 1" else "Player 2")}"
        }
        // The board is rebuilt from scratch on every render; columnCount set to boardSize makes
        // the cells wrap into rows.
        board.removeAllViews()
        board.columnCount = state.boardSize
        // Side of each square: screen width over boardSize + 1. For example, 1080 px on a 3-board
        // gives 270 px, which leaves room for margins and padding.
        val size = resources.displayMetrics.widthPixels / (state.boardSize + 1)
        // toList copies the cells, so the loop reads a fixed list.
        for (cell in state.cells.toList()) {
            val mark = GradientDrawable().apply {
                val owner = cell.owner
                // Only the stored name of the second default shape, "ringShape", draws a circle;
                // any other shape, or a free cell, draws a square.
                shape = if (owner?.shape == DefaultSecondShape.toName()) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
                // Free cells are light grey, which MainActivityTest relies on to count free cells.
                // The first player's cells are blue and all others orange.
                setColor(
                    when (owner) {
                        null -> Color.LTGRAY
                        state.firstPlayer -> Color.rgb(30, 90, 200)
                        else -> Color.rgb(230, 120, 20)
                    }
                )
                // Cells of the winning line get a green border one tenth of the side wide, for
                // example 27 px on a 270 px cell.
                if (cell in state.winningCells) setStroke(size / 10, Color.rgb(0, 160, 60))
            }
            board.addView(View(this).apply {
                background = mark
                // Each view captures its own Cell, so a tap claims that exact object.
                setOnClickListener { tap(cell) }
            }, GridLayout.LayoutParams().apply { width = size; height = size; setMargins(4, 4, 4, 4) })
        }
    }
}
