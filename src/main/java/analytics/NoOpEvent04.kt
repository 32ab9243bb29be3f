/*
 * Stateless singleton; invoking it leaves every event parameter exactly as passed.
 */
package analytics

import tracking.EventParams

object NoOpEvent04 :(EventParams) -> Unit{
    override fun invoke(params: EventParams){
    }
}
