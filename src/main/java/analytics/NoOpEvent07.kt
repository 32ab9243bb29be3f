/*
 * Stateless object handler that adds no keys to the event parameters.
 */
package analytics

import tracking.EventParams

object NoOpEvent07 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
    }
}
