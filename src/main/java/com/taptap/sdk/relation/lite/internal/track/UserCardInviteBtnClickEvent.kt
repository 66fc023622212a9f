/*
 * Describes a click event as an immutable value assembled through a fluent Builder, then sent with
 * submit(). The builder holds defaults until its methods fill them, and build() snapshots them
 * into the data class.
 */
package com.taptap.sdk.relation.lite.internal.track

import com.taptap.sdk.relation.lite.internal.RelationLiteTracker

data class UserCardInviteBtnClickEvent(
  override val action: String,
  override val page: String,
  override val ctx: Map<String, String>,
  override val objectType: String,
  override val extras: Map<String, String>,
  override val args: Map<String, String>,
) : TrackEvent {

  /**
   * The maps taken here are separate from later builder maps, because every builder put assigns a
   * fresh map instead of mutating this one.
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
    // toMutableMap passes new copies, so the tracker gets its own maps and this event's maps stay
    // unchanged.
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
     * Skipping action(), page() or objectType() submits an empty string for that field.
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
      this.ctx += key to value
    }


    fun objectType(value: String): Builder = apply {
      this.objectType = value
    }


    fun putExtras(key: String, value: String): Builder = apply {
      this.extras += key to value
    }


    fun putArgs(key: String, value: String): Builder = apply {
      // Adding the same key twice, e.g. putArgs("id","a") then putArgs("id","b"), keeps only id=b.
      this.args += key to value
    }

    fun build(): UserCardInviteBtnClickEvent {
      return UserCardInviteBtnClickEvent(this)
    }
  }
}
