/*
 * Checks TurnState's winning-line search and the Hard MoveSelector's choices on small boards whose
 * owners are set directly. board(size, ...) makes a size x size grid where rows[x][y] is Cell(x,
 * y). choose asks the computer player of a fresh Hard TurnState, so each case tests one position
 * on its own.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric: kotlin.random.Random looks up android.os.Build, which plain JVM runs cannot load. */
@RunWith(RobolectricTestRunner::class)
class MoveSelectorTest {
    private val human = PlayerState("h")
    private val computer = PlayerState("c", kind = PlayerKind.Computer)

    /**
     * Pairs are ((x, y) to owner); cells not listed stay free.
     */
    private fun board(size: Int, vararg owners: Pair<Pair<Int, Int>, PlayerState>) =
        List(size) { x -> List(size) { y -> Cell(x, y) } }.also { rows ->
            for ((xy, owner) in owners) rows[xy.first][xy.second].owner = owner
        }

    private fun choose(rows: List<List<Cell>>) = TurnState(rows, rows.size, Difficulty.Hard).computerPlayer.choose()

    @Test fun winnerChecksRowsColumnsAndDiagonals() {
        // Checks row 1, column 2, the main diagonal, and the anti-diagonal (0,2), (1,1), (2,0).
        val lines = listOf(List(3) { 1 to it }, List(3) { it to 2 }, List(3) { it to it }, List(3) { it to 2 - it })
        for (line in lines) {
            val rows = board(3, *line.map { it to human }.toTypedArray())
            val turn = TurnState(rows, 3, Difficulty.Easy)
            assertEquals(human, turn.winner())
            // winningCells keeps the line's own order, for example top to bottom for a column.
            assertEquals(line.map { rows[it.first][it.second] }, turn.winningCells)
        }
        // Row 0 has mixed owners, so nothing is won and the list is empty.
        val open = TurnState(board(3, (0 to 0) to human, (0 to 1) to human, (0 to 2) to computer), 3, Difficulty.Easy)
        assertNull(open.winner())
        assertTrue(open.winningCells.isEmpty())
    }

    @Test fun chooseFollowsItsRules() {
        // complete its own line, block a column, build a fork
        var rows = board(3, (0 to 0) to computer, (1 to 1) to computer, (0 to 1) to human, (2 to 1) to human)
        // The computer at (0,0) and (1,1) completes the diagonal at (2,2) rather than block the
        // human's column 1.
        assertSame(rows[2][2], choose(rows))
        rows = board(3, (0 to 0) to human, (1 to 0) to human, (1 to 1) to computer)
        // The human at (0,0) and (1,0) is blocked at (2,0).
        assertSame(rows[2][0], choose(rows))
        rows = board(3, (0 to 0) to computer, (2 to 2) to computer, (1 to 1) to human)
        // With the computer on corners (0,0) and (2,2) and a human centre, (0,2) makes two threats
        // at once, at (0,1) in row 0 and at (1,2) in column 2.
        assertSame(rows[0][2], choose(rows))
        // centre, then the corner opposite a human corner, and the last free cell
        rows = board(3)
        assertSame(rows[1][1], choose(rows))
        rows = board(4, (0 to 0) to human)
        // On a 4x4 board, a human corner at (0,0) is answered at the opposite corner (3,3).
        assertSame(rows[3][3], choose(rows))
        rows = board(2, (0 to 0) to human, (0 to 1) to computer, (1 to 1) to human)
        // The 2x2 board has one free cell, so pickRandomFree can only return it.
        assertSame(rows[1][0], TurnState(rows, 2, Difficulty.Easy).computerPlayer.pickRandomFree())
    }
}
