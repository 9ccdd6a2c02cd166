// Stand-in for kotlinx.serialization's internal ObjectSerializer: the annotations its descriptor builder sets.
package s9

class c0_2(@JvmField val annotations: List<Annotation>)
