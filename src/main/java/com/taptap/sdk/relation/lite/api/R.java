package com.taptap.sdk.relation.lite.api;

/**
 * Holds no members; the private constructor blocks instantiation.
 */
public final class R {
  private R() {
  }
}
