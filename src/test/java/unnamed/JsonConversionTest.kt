/*
 * Checks mapToJsonObject and listToJsonArray. Null becomes JSONObject.NULL, and nested lists,
 * arrays and maps convert recursively. A StringBuilder reads back through getString as its text.
 */
package unnamed

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonConversionTest {
    @Test
    fun convertsNestedListsAndMapsWithNull() {
        val json = mapToJsonObject(
            mapOf("a" to listOf(1, null, mapOf("b" to arrayOf("x", true))), "n" to null, "o" to StringBuilder("s"))
        )
        assertEquals(JSONObject.NULL, json.get("n"))
        val list = json.getJSONArray("a")
        assertEquals(1, list.getInt(0))
        assertEquals(JSONObject.NULL, list.get(1))
        assertEquals("[\"x\",true]", list.getJSONObject(2).getJSONArray("b").toString())
        assertEquals("s", json.getString("o"))
        // A top-level list converts the same way, including nested lists and maps.
        assertEquals("[[1],{\"k\":2}]", listToJsonArray(listOf(listOf(1), mapOf("k" to 2))).toString())
    }
}
