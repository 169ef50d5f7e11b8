/*
 * Checks under Robolectric that the settings getters give defaults for null keys and typed values
 * for stored ones, and that GameViewModel's settingsState picks those values up once the main
 * looper runs. It also fixes the outcomes of legacyCompareText, and shows KindedFlow reading a key
 * by kind and stopping when its CollectAction says so.
 */
package unnamed

import android.os.Looper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val store = SettingsStore(RuntimeEnvironment.getApplication())
    private val reader = SettingsReader(store)
    /**
     * Same order as the getters in read(), because the first test pairs the two lists by position.
     */
    private val keys = listOf(
        "boardSize", "gamePlayersType", "firstPlayerName", "secondPlayerName", "firstPlayerShape",
        "secondPlayerShape", "aiDifficulty", "theme", "isSoundOn", "isVibrationOn", "firstPlayerPolicy"
    )

    private suspend fun read() = listOf(
        reader.getBoardSize(), reader.getGamePlayersType(), reader.getFirstPlayerName(),
        reader.getSecondPlayerName(), reader.getFirstPlayerShape(), reader.getSecondPlayerShape(),
        reader.getAiDifficulty(), reader.getTheme(), reader.isSoundOn(), reader.isVibrationOn(),
        reader.getFirstPlayerPolicy()
    )

    @Test
    fun gettersGiveDefaultsThenWhatAnEditStored(): Unit = runBlocking {
        // Nulling every key first keeps earlier runs out of the defaults check, and a null key
        // gives each getter's default.
        store.preferences.dataStore.edit { p -> keys.forEach { p[it] = null } }
        assertEquals(
            listOf(3, GameMode.PvC, "", "", "xShape", "ringShape", Difficulty.Easy, Theme.System, true, true,
                FirstPlayerRule.DiceRolling),
            read()
        )
        val stored = listOf(4, "PvP", "Ann", "Bob", "ringShape", "xShape", "Hard", "Dark", false, false, "FirstPlayer")
        val before = store.preferences.dataStore.data.value
        store.preferences.dataStore.edit { p -> keys.zip(stored).forEach { (k, v) -> p[k] = v } }
        // The preferences read before the edit still lack the new theme, so an edit publishes new
        // preferences rather than changing ones already held.
        assertEquals(null, before.asMap()["theme"])
        assertEquals(
            listOf(4, GameMode.PvP, "Ann", "Bob", "ringShape", "xShape", Difficulty.Hard, Theme.Dark, false, false,
                FirstPlayerRule.FirstPlayer),
            read()
        )
        val game = GameViewModel(reader)
        val sharing = MainScope().launch { game.settingsState.collect {} }
        // The collector runs on the main looper, so until that looper is idled settingsState still
        // holds the empty SettingsState().
        assertEquals(SettingsState(), game.settingsState.value)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            SettingsState(4, GameMode.PvP, "Ann", "Bob", "ringShape", "xShape", Difficulty.Hard, Theme.Dark, false, false,
                FirstPlayerRule.FirstPlayer),
            game.settingsState.value
        )
        sharing.cancel()
        store.preferences.dataStore.edit { it["theme"] = "Sepia" }
        // An unknown theme name throws IllegalArgumentException, unlike a null theme, which falls
        // back to System.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { reader.getTheme() } }
        store.preferences.dataStore.edit { p -> keys.forEach { p[it] = null } }
    }

    @Test
    fun legacyCompareTextIsTrueOnlyForDifferentTrimmedTexts() {
        // Only two different non-blank texts give true; an empty or blank side gives false even
        // against different text.
        val pairs = listOf("" to "a", "  " to "\t", " a" to "a ", "a" to "b")
        assertEquals(listOf(false, false, false, true), pairs.map { GameViewModel.legacyCompareText(it.first, it.second) })
    }

    @Test
    fun kindedFlowReadsByKindAndStopsWhenTheActionSays(): Unit = runBlocking {
        val prefs = MutablePreferences(mutableMapOf("name" to "Ann"), true)
        // Kind 0 emits the value stored under the key; kind 1 gives false for a key the map lacks.
        assertEquals(listOf("Ann"), KindedFlow(flowOf(prefs), "name", 0).toList())
        assertEquals(listOf(false), KindedFlow(flowOf(prefs), "size", 1).toList())
        val seen = mutableListOf<Any?>()
        val source = LambdaFlow({ emit(0) }, flowOf(1, 2, 3))
        // 0 passes the action, and 1 is delivered and then stops collection, so 2 and 3 never
        // arrive and collect returns normally.
        KindedFlow(source, CollectAction { it != 1 }, 2).collect { seen.add(it) }
        assertEquals(listOf<Any?>(0, 1), seen)
        // An abort carrying an unrelated token is not this flow's own stop, so it escapes from
        // collect.
        val foreign = AbortException(Any())
        assertThrows(AbortException::class.java) {
            runBlocking { KindedFlow(LambdaFlow({ throw foreign }, flowOf(1)), CollectAction { true }, 2).collect {} }
        }
    }
}
