/*
 * Reads each game setting from store and replaces a missing value with a fixed default: names fall
 * back to the empty string, shapes to a shape name, enums to a default constant, the board size to
 * 3 and the sound and vibration switches to true.
 */
package unnamed

import kotlinx.coroutines.flow.first

public class SettingsReader(@JvmField public val store: SettingsStore) {
   /**
    * Enum getters pass the stored string to valueOf, which throws IllegalArgumentException when it
    * matches no constant name exactly, so only a missing value gets the default.
    */
   public suspend fun getAiDifficulty(): Difficulty {
      val value = this.store.getString("aiDifficulty")
      return Difficulty.valueOf(value ?: "Easy")
   }

   /**
    * A missing name reads as the empty string, never as null.
    */
   public suspend fun getFirstPlayerName(): String {
      val value = this.store.getString("firstPlayerName")
      if (value == null) {
         return ""
      }
      return value
   }

   public suspend fun getFirstPlayerPolicy(): FirstPlayerRule {
      val value = this.store.getString("firstPlayerPolicy")
      return FirstPlayerRule.valueOf(value ?: "DiceRolling")
   }

   public suspend fun getFirstPlayerShape(): String {
      val value = this.store.getString("firstPlayerShape")
      if (value == null) {
         return "xShape"
      }
      return value
   }

   public suspend fun getGamePlayersType(): GameMode {
      val value = this.store.getString("gamePlayersType")
      return GameMode.valueOf(value ?: "PvC")
   }

   public suspend fun getBoardSize(): Int {
      val flow = this.store.preferences.dataStore.data
      // Takes only the first value the flow emits, so each call reads a single snapshot; a null
      // there yields 3.
      val value = IntPreferenceFlow(0, flow).first() as Int?
      return value ?: 3
   }

   public suspend fun getSecondPlayerName(): String {
      val value = this.store.getString("secondPlayerName")
      if (value == null) {
         return ""
      }
      return value
   }

   public suspend fun getSecondPlayerShape(): String {
      val value = this.store.getString("secondPlayerShape")
      if (value == null) {
         return "ringShape"
      }
      return value
   }

   public suspend fun isSoundOn(): Boolean {
      val flow = this.store.preferences.dataStore.data
      // As with the board size, one snapshot is read and a missing value counts as on.
      val value = BooleanPreferenceFlow(flow, "isSoundOn", 0).first() as Boolean?
      return value ?: true
   }

   public suspend fun getTheme(): Theme {
      val value = this.store.getString("theme")
      return Theme.valueOf(value ?: "System")
   }

   public suspend fun isVibrationOn(): Boolean {
      val flow = this.store.preferences.dataStore.data
      val value = BooleanPreferenceFlow(flow, "isVibrationOn", 0).first() as Boolean?
      return value ?: true
   }
}
