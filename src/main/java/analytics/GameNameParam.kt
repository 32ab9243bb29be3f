/*
 * Writes the game name under the game_name key. A null name becomes the text "null".
 */
package analytics

import tracking.EventParams

class GameNameParam(private val gameName: String?) : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        params.putString("game_name", gameName.toString())
    }
}
