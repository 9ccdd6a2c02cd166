// Stand-in for kotlinx-serialization-json's internal tree encoder: its tag stack (a) and putElement (O), which stores an element under its key.
package u9

import kotlinx.serialization.json.JsonElement

class c_2 {
    @JvmField
    val a = ArrayList<String>()

    @JvmField
    val content = LinkedHashMap<String, JsonElement>()

    fun O(key: String, element: JsonElement) {
        content[key] = element
    }
}
