/*
 * Runs GameViewModel end to end on the real preferences store. The newGame helper writes settings,
 * builds a view model, records every event it sends and usually runs the dice roll. tap repeats
 * the screen's order of claimCell, resolveTurns and the computer's wait. Main is an unconfined
 * test dispatcher, so coroutines on Main start at once and runTest skips over delays in virtual
 * time.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GameViewModelTest {
    /**
     * Every event sent in a test, in order; the list is shared by all view models one test
     * creates, so counts add up across them.
     */
    private val events = mutableListOf<GameEvent>()
    private fun sounds(sound: GameSound) = events.count { it == GameEvent.PlaySound(sound) }

    /**
     * Replaces Main with an unconfined test dispatcher and restores it after each test.
     */
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    private suspend fun TestScope.newGame(vararg settings: Pair<String, Any?>, roll: Boolean = true): GameViewModel {
        val keys = listOf("boardSize", "gamePlayersType", "firstPlayerName", "secondPlayerName",
            "firstPlayerShape", "secondPlayerShape", "aiDifficulty")
        // Sets the seven keys to null, makes FirstPlayer the start rule so turns are predictable,
        // then applies the test's own pairs, which can override both.
        val all = keys.associateWith { null } + ("firstPlayerPolicy" to "FirstPlayer") + settings
        PreferenceDataStore.named("settings").edit { p -> all.forEach { (k, v) -> p[k] = v } }
        val vm = GameViewModel(SettingsReader(SettingsStore(RuntimeEnvironment.getApplication())))
        // Collected in backgroundScope, so the collector is cancelled when the test body ends
        // instead of keeping runTest waiting.
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { vm.events.toList(events) }
        // Without the roll the game has not started, which lets claim check that a claim is
        // ignored in that case.
        if (roll) vm.animateRoll()
        return vm
    }

    /** What the start does on a tap. */
    private suspend fun GameViewModel.tap(x: Int, y: Int) {
        claimCell(cell(x, y))
        resolveTurns()
        // randomDelay is where the computer answers, so after tap in PvC the human is to move
        // again.
        if (isComputerTurn()) randomDelay()
    }

    /**
     * Returns the live Cell object, so later owner checks see changes made after the lookup.
     */
    private fun GameViewModel.cell(x: Int, y: Int) = state.value.cells.first { it.x == x && it.y == y }

    @Test fun newGame() = runTest {
        val vm = newGame("boardSize" to 4, "gamePlayersType" to "PvP", "firstPlayerPolicy" to "DiceRolling",
            "firstPlayerName" to "Ann", "secondPlayerName" to "Bob", "firstPlayerShape" to "ringShape", roll = false)
        var ties = 0
        // A hundred resets give many dice pairs. Two six-sided dice tie with chance 1/6, so the
        // chance of no tie in 100 rolls is (5/6)^100, about 1e-8.
        repeat(100) {
            val s = vm.state.value
            assertEquals(16, s.cells.size)
            assertTrue(s.cells.all { it.owner == null })
            // Both players show "ringShape": firstPlayerShape was set to it, and the cleared
            // secondPlayerShape falls back to the same default.
            assertEquals(PlayerState("Ann", "ringShape", s.firstPlayer.diceValue), s.firstPlayer)
            assertEquals(PlayerState("Bob", "ringShape", s.secondPlayer.diceValue), s.secondPlayer)
            assertTrue(s.firstPlayer.diceValue in DICE_RANGE && s.secondPlayer.diceValue in DICE_RANGE)
            // The higher roll starts and the first player wins a tie: 4:4 and 5:2 give the first
            // player, 2:5 the second.
            assertEquals(if (s.firstPlayer.diceValue >= s.secondPlayer.diceValue) s.firstPlayer else s.secondPlayer, s.currentPlayer)
            if (s.firstPlayer.diceValue == s.secondPlayer.diceValue) ties++
            vm.resetBoard()
        }
        assertTrue(ties > 0)
        // resetBoard reads the settings again, so this switch takes effect without a new view
        // model.
        PreferenceDataStore.named("settings").edit { it["gamePlayersType"] = "PvC"; it["firstPlayerPolicy"] = "FirstPlayer" }
        vm.resetBoard()
        val s = vm.state.value
        // In PvC the second player becomes the computer, named "Computer", even though
        // secondPlayerName was cleared.
        assertEquals("Computer" to PlayerKind.Computer, s.secondPlayer.name to s.secondPlayer.kind)
        assertEquals(s.firstPlayer, s.currentPlayer)
    }

    @Test fun diceRoll() = runTest {
        val vm = newGame(roll = false)
        // The final dice values already exist before the animation; the roll shows other faces and
        // then returns to these.
        val rolled = vm.state.value.run { firstPlayer.diceValue to secondPlayer.diceValue }
        val faces = mutableSetOf<Pair<Int, Int>>()
        val roll = launch { vm.animateRoll() }
        // Samples at 50, 150, 250, 350 and 450 ms of virtual time, all while the roll is still
        // running.
        advanceTimeBy(50)
        repeat(5) {
            vm.state.value.run {
                assertTrue(isRollingDice && !isGameStarted)
                faces += firstPlayer.diceValue to secondPlayer.diceValue
            }
            advanceTimeBy(100)
        }
        roll.join()
        vm.state.value.run {
            assertEquals(rolled, firstPlayer.diceValue to secondPlayer.diceValue)
            assertTrue(isGameStarted && !isRollingDice)
        }
        // At least two different pairs were seen, so the faces really change during the roll.
        assertTrue(faces.size > 1)
        // A whole roll sends exactly one dice sound followed by one vibration.
        assertEquals(listOf(GameEvent.PlaySound(GameSound.Dice), GameEvent.Vibrate), events)
    }

    @Test fun claim() = runTest {
        val vm = newGame("gamePlayersType" to "PvP", roll = false)
        vm.claimCell(vm.cell(1, 1))
        // Before the roll the game has not started, so this claim is ignored.
        assertNull(vm.cell(1, 1).owner)
        vm.animateRoll()
        val s = vm.state.value
        vm.claimCell(vm.cell(1, 1))
        // Claiming an owned cell again changes nothing: there is still one move, and the turn has
        // passed to the second player only once.
        vm.claimCell(vm.cell(1, 1))
        assertEquals(s.firstPlayer, vm.cell(1, 1).owner)
        assertEquals(listOf(vm.cell(1, 1)), vm.state.value.moves)
        assertEquals(s.secondPlayer, vm.state.value.currentPlayer)
        // All three claim calls, including the ignored and the repeated one, send a move sound and
        // a vibration; the fourth vibration comes from the roll.
        assertEquals(3, sounds(GameSound.Move))
        assertEquals(4, events.count { it == GameEvent.Vibrate })
    }

    @Test fun computerMove() = runTest {
        val easy = newGame()
        // On Easy only two things are checked: the computer made the second move, and the human is
        // to move again.
        easy.tap(0, 0)
        assertEquals(PlayerKind.Computer, easy.state.value.moves[1].owner?.kind)
        assertEquals(easy.state.value.firstPlayer, easy.state.value.currentPlayer)
        val hard = newGame("aiDifficulty" to "Hard")
        // After a human corner, Hard takes the centre (1,1). After (0,0) and (0,1) it blocks that
        // line at (0,2).
        hard.tap(0, 0)
        assertEquals(PlayerKind.Computer, hard.cell(1, 1).owner?.kind)
        hard.tap(0, 1)
        assertEquals(PlayerKind.Computer, hard.cell(0, 2).owner?.kind)
    }

    @Test fun winAndDraw() = runTest {
        val vm = newGame("aiDifficulty" to "Hard")
        // The human plays (0,0), (0,1) and (2,2). Hard answers (1,1) and (0,2), then completes the
        // anti-diagonal at (2,0).
        vm.tap(0, 0); vm.tap(0, 1); vm.tap(2, 2)
        var s = vm.state.value
        assertEquals(s.secondPlayer, s.winner)
        assertEquals(listOf(vm.cell(0, 2), vm.cell(1, 1), vm.cell(2, 0)), s.winningCells)
        assertTrue(s.isGameOver && !s.isDraw)
        // Six moves is three human plus three computer, so playAutoMove adds nothing once the game
        // is over.
        vm.playAutoMove()
        assertEquals(6, vm.state.value.moves.size)
        // A computer win sends GameOver and not Win.
        assertEquals(1 to 0, sounds(GameSound.GameOver) to sounds(GameSound.Win))
        val pvp = newGame("gamePlayersType" to "PvP")
        // Nine alternating moves fill the board with no line. The first player holds (0,0), (0,2),
        // (1,0), (2,1), (2,2) and the second holds (0,1), (1,1), (1,2), (2,0).
        for ((x, y) in listOf(0 to 0, 0 to 1, 0 to 2, 1 to 1, 1 to 0, 1 to 2, 2 to 1, 2 to 0, 2 to 2)) pvp.tap(x, y)
        s = pvp.state.value
        assertTrue(s.isDraw && s.isGameOver && s.winner == null)
        // The count covers both games in events; only the second game drew.
        assertEquals(1, sounds(GameSound.Draw))
    }

    @Test fun undo() = runTest {
        val vm = newGame("aiDifficulty" to "Hard")
        vm.tap(0, 0)
        // Claims for the human and resolves the turn but skips randomDelay, so the computer has
        // not answered when undo runs.
        vm.claimCell(vm.cell(0, 1))
        vm.resolveTurns()
        vm.undoMove()
        // After undo, (0,1) is free again, the last of the three remaining moves is the
        // computer's, and the human is to move.
        assertNull(vm.cell(0, 1).owner)
        assertEquals(PlayerKind.Computer, vm.state.value.moves.last().owner?.kind)
        assertEquals(3, vm.state.value.moves.size)
        assertEquals(vm.state.value.firstPlayer, vm.state.value.currentPlayer)
        val pvp = newGame("gamePlayersType" to "PvP", "firstPlayerPolicy" to "DiceRolling")
        // Re-rolls until the dice tie, so under DiceRolling the first player starts.
        while (pvp.state.value.run { firstPlayer.diceValue != secondPlayer.diceValue }) {
            pvp.resetBoard(); pvp.animateRoll()
        }
        pvp.tap(0, 0); pvp.tap(1, 1)
        // Each undo takes back one move and returns the turn to the player who made it.
        pvp.undoMove()
        assertNull(pvp.cell(1, 1).owner)
        assertEquals(pvp.state.value.secondPlayer, pvp.state.value.currentPlayer)
        pvp.undoMove()
        assertTrue(pvp.state.value.moves.isEmpty())
        assertEquals(pvp.state.value.firstPlayer, pvp.state.value.currentPlayer)
    }

    @Test fun pvp() = runTest {
        val vm = newGame("gamePlayersType" to "PvP")
        val s = vm.state.value
        // Players alternate starting with the first. The first player's (0,0), (1,0), (2,0)
        // complete column 0 on the fifth move.
        for ((i, xy) in listOf(0 to 0, 0 to 1, 1 to 0, 1 to 1, 2 to 0).withIndex()) {
            assertEquals(if (i % 2 == 0) s.firstPlayer else s.secondPlayer, vm.state.value.currentPlayer)
            vm.tap(xy.first, xy.second)
        }
        assertEquals(s.firstPlayer, vm.state.value.winner)
        // winningCells lists the column from top to bottom.
        assertEquals(listOf(vm.cell(0, 0), vm.cell(1, 0), vm.cell(2, 0)), vm.state.value.winningCells)
        assertEquals(1, sounds(GameSound.Win))
    }
}
