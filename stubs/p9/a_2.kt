// Stand-in for kotlinx.serialization's internal serializers whose descriptor builders the merged lambda runs: ContextualSerializer's fallback (the first) and TripleSerializer's three element serializers.
package p9

import kotlinx.serialization.KSerializer

class a_2(
    @JvmField val firstSerializer: KSerializer<*>,
    @JvmField val secondSerializer: Any?,
    @JvmField val thirdSerializer: Any?
)
