package com.taptap.sdk.relation.internal.utils

import org.json.JSONObject

/**
 * Stateless; stringify of an empty map yields "{}".
 */
object JsonUtils {
  /**
   * Convert Map to JSON string.
   * @param map Map object.
   */
  fun stringify(map: Map<String, Any>): String = JSONObject(map).toString()
}
