package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Recursively converts a {@code List<*>} to a {@link JSONArray}.
 * Handles nested Maps, Lists and arrays; values that are not Boolean, Number or String
 * are stored as their string form.
 */
@Throws(JSONException::class)
fun listToJsonArray(list: List<*>): JSONArray {
  val array = JSONArray()
  for (item in list) {
    // Primitive arrays such as IntArray are not Array<*>, so they reach the else branch and are
    // stored as their toString() text.
    when (item) {
      null -> array.put(JSONObject.NULL)
      is Map<*, *> -> array.put(mapToJsonObject(item)) // Recursively handle nested Maps
      is List<*> -> array.put(listToJsonArray(item))   // Recursively handle nested Lists
      is Array<*> -> array.put(listToJsonArray(item.toList())) // Handle Java arrays by converting to List
      is Boolean, is Number, is String -> array.put(item) // Standard JSON types are handled directly
      else ->
        array.put(item.toString()) // Fallback for any other type
    }
  }
  return array
}

/**
 * Recursively converts a {@code Map<*, *>} to a {@link JSONObject}.
 * Keys are converted to their string form. Handles nested Maps, Lists and arrays.
 * Throws JSONException for values the JSONObject rejects.
 */
@Throws(JSONException::class)
fun mapToJsonObject(map: Map<*, *>): JSONObject {
  val obj = JSONObject()
  // Distinct keys with the same string form, such as 1 and "1", collide, and the entry visited
  // later overwrites the earlier one.
  for ((key, value) in map.entries) {
    // A null key becomes "null", as with String.valueOf.
    val k = key.toString()

    // Non-finite numbers such as NaN make put throw JSONException, which propagates to the caller.
    when (value) {
      // JSONObject.put with a null value removes the key, so NULL keeps the key present with a
      // JSON null.
      null -> obj.put(k, JSONObject.NULL)
      is Map<*, *> -> obj.put(k, mapToJsonObject(value)) // Recursively handle nested Maps
      is List<*> -> obj.put(k, listToJsonArray(value))   // Recursively handle nested Lists
      is Array<*> -> obj.put(k, listToJsonArray(value.toList())) // Handle Java arrays
      is Boolean, is Number, is String -> obj.put(k, value) // Standard JSON types are handled directly
      else -> {
        obj.put(k, value.toString())
      }
    }
  }
  return obj
}
