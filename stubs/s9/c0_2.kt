// Stand-in for kotlinx.serialization's internal ObjectSerializer: the annotations (d_4) its descriptor builder sets.
package s9

class c0_2(@JvmField val d_4: List<Annotation>)
