/*
 * Writes the shared type value under the type key. The ObjectRef is read when invoked, and a null
 * element becomes "null".
 */
package analytics

import kotlin.jvm.internal.Ref
import tracking.EventParams

class TypeParam(private val type: Ref.ObjectRef<String?>) : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        params.putString("type", type.element.toString())
    }
}
