/*
 * Builds an immutable analytics event from chained Builder calls and forwards its fields to
 * RelationLiteTracker on submit. Each Builder method sets or adds one field and returns the same
 * builder; build() hands the builder to a private constructor that copies its current values.
 */
package com.taptap.sdk.relation.lite.internal.track

import com.taptap.sdk.relation.lite.internal.RelationLiteTracker

data class UserCardFollowBtnExposeEvent(
  override val action: String,
  override val page: String,
  override val ctx: Map<String, String>,
  override val objectType: String,
  override val extras: Map<String, String>,
  override val args: Map<String, String>,
) : TrackEvent {

  /**
   * Each put replaces the builder's map with a new one, so this event keeps the maps as they were
   * at build time, even if the builder is used again.
   */
  private constructor(builder: Builder) : this(
    action = builder.action,
    page = builder.page,
    ctx = builder.ctx,
    objectType = builder.objectType,
    extras = builder.extras,
    args = builder.args
  )

  override fun submit() {
    // The order here is objectType before ctx, and args before extras, which is not the property
    // order; keep it when editing.
    RelationLiteTracker.track(
      action,
      page,
      objectType,
      ctx.toMutableMap(),
      args.toMutableMap(),
      extras.toMutableMap(),
    )
  }

  class Builder {
    /**
     * Unset fields stay empty strings or empty maps, never null; private setters leave the builder
     * methods as the only writers.
     */
    internal var action: String = ""
      private set
    internal var page: String = ""
      private set
    internal var ctx: Map<String, String> = emptyMap()
      private set
    internal var objectType: String = ""
      private set
    internal var extras: Map<String, String> = emptyMap()
      private set
    internal var args: Map<String, String> = emptyMap()
      private set

    fun action(action: String): Builder = apply {
      this.action = action
    }

    fun page(page: String): Builder = apply {
      this.page = page
    }


    fun putCtx(key: String, value: String): Builder = apply {
      // The += makes a new map, so a repeated key overwrites: putCtx("k","1").putCtx("k","2")
      // leaves k=2.
      this.ctx += key to value
    }


    fun objectType(value: String): Builder = apply {
      this.objectType = value
    }


    fun putExtras(key: String, value: String): Builder = apply {
      this.extras += key to value
    }


    fun putArgs(key: String, value: String): Builder = apply {
      this.args += key to value
    }

    fun build(): UserCardFollowBtnExposeEvent {
      return UserCardFollowBtnExposeEvent(this)
    }
  }
}
