/*
 * Singleton whose invoke ignores the parameters, so the event keeps only existing keys.
 */
package analytics

import tracking.EventParams

object NoOpEvent06 : (EventParams) -> Unit{

    override fun invoke(params: EventParams){
    }
}
