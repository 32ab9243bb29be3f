/*
 * Object handler that accepts event parameters and deliberately writes no keys.
 */
package analytics

import tracking.EventParams

object NoOpEvent03 :(EventParams) -> Unit{

    override fun invoke(params: EventParams){

    }
}
