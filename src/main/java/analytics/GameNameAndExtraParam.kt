/*
 * Writes the game name, plus an optional extra key/value pair, into the event parameters.
 */
package analytics

import tracking.EventParams

class GameNameAndExtraParam(
    private val gameName: String?,
    private val extraKey: String?,
    private val extraValue: String?
) : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        params.putString("game_name", gameName.toString())

        // The extra pair is skipped if either part is null or empty, or if its key is game_name,
        // so it cannot replace the name.
        if (extraKey?.isNotEmpty() == true && extraValue?.isNotEmpty() == true && "game_name" != extraKey) {
            params.putString(extraKey, extraValue)
        }
    }
}
