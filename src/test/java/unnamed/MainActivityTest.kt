/*
 * Drives the real activity under Robolectric with native graphics. It writes settings to the same
 * store and reads the status line and free cells from the views. It plays one move against the
 * computer, then a two-player game to a win, undoes a move, and draws the window into
 * target/screen.png. After each tap the main looper idles for two seconds of virtual time, longer
 * than COMPUTER_MOVE_DELAY, so the computer's reply has landed before the checks.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToneGenerator

/** Starts the app, plays against the computer, then two people to a win, and saves the screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * Sets four keys to null so values from earlier runs do not carry over, then writes the given
     * pairs; runBlocking makes the edit finish before the activity reads it.
     */
    private fun settings(vararg values: Pair<String, Any?>) = runBlocking {
        PreferenceDataStore.named("settings").edit { p ->
            listOf("boardSize", "gamePlayersType", "firstPlayerPolicy", "isSoundOn").forEach { p[it] = null }
            values.forEach { (key, value) -> p[key] = value }
        }
    }

    /**
     * A free cell is drawn light grey, so the background colour tells free cells from owned ones.
     */
    private fun View.isFree() = (background as GradientDrawable).color?.defaultColor == Color.LTGRAY

    @Test
    fun playsMovesWinsUndoesAndStartsAgain() {
        settings("firstPlayerPolicy" to "FirstPlayer", "firstPlayerName" to "Ann", "secondPlayerName" to "Bob")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The only child of content is the vertical layout built in onCreate, holding the status,
        // the board and the buttons in that order.
        val screen = controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val status = screen.getChildAt(0) as TextView
        val board = screen.getChildAt(1) as GridLayout
        val buttons = screen.getChildAt(2) as ViewGroup
        fun tap(index: Int) {
            board.getChildAt(index).performClick()
            looper.idleFor(Duration.ofSeconds(2))
        }

        // Lets the start-up and the first game's reset finish before the first check.
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("Turn: Ann (xShape)", status.text)
        // Tapping the centre (index 4 of 9) brings a computer reply, leaving 7 free cells and the
        // human to move again.
        tap(4)
        assertEquals(7, (0 until 9).count { board.getChildAt(it).isFree() })
        assertEquals("Turn: Ann (xShape)", status.text)
        // Tones were played because isSoundOn was cleared and sound defaults to on.
        assertTrue(ShadowToneGenerator.getPlayedTones().isNotEmpty())

        // New game picks up the changed setting without recreating the activity.
        settings("firstPlayerPolicy" to "FirstPlayer", "gamePlayersType" to "PvP")
        buttons.getChildAt(1).performClick()
        looper.idleFor(Duration.ofSeconds(2))
        // Ann takes indices 0, 1 and 2, the top row; Bob takes 3 and 4.
        listOf(0, 3, 1, 4, 2).forEach { tap(it) }
        assertEquals("Ann (xShape) wins", status.text)
        // Undo takes back only Ann's last move at index 2, so 5 cells are free and Ann is to move
        // again.
        buttons.getChildAt(0).performClick()
        assertEquals("Turn: Ann (xShape)", status.text)
        assertEquals(5, (0 until 9).count { board.getChildAt(it).isFree() })

        looper.idleFor(Duration.ofMillis(100))
        val view = controller.get().window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        controller.destroy()
        // Resets the four keys it clears; the two names written at the start stay in the store.
        settings()
    }
}
