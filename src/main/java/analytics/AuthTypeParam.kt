/*
 * Adds the given auth type to the event parameters under the auth_type key.
 */
package analytics

import tracking.EventParams

class AuthTypeParam(private val authType: String) : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        params.putString("auth_type", authType)
    }
}
