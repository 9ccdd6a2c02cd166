// Stand-in for kotlinx.serialization's internal serializers whose descriptor builders the merged lambda runs: ContextualSerializer's fallback (b) and TripleSerializer's three element serializers (b, d_4, e).
package p9

import kotlinx.serialization.KSerializer

class a_2(
    @JvmField val b: KSerializer<*>,
    @JvmField val d_4: Any?,
    @JvmField val e: Any?
)
