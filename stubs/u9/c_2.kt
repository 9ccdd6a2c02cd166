// Stand-in for kotlinx-serialization-json's internal tree encoder: its tag stack and putElement, which stores an element under its key.
package u9

import kotlinx.serialization.json.JsonElement

class c_2 {
    @JvmField
    val tagStack = ArrayList<String>()

    @JvmField
    val content = LinkedHashMap<String, JsonElement>()

    fun putElement(key: String, element: JsonElement) {
        content[key] = element
    }
}
