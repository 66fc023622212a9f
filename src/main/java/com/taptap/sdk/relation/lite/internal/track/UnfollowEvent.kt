/*
 * Holds an unfollow tracking event with its action, page, object type and three string maps. The
 * nested Builder collects these values, build() copies them through the private constructor, and
 * submit() sends them to RelationLiteTracker.track.
 */
package com.taptap.sdk.relation.lite.internal.track

import com.taptap.sdk.relation.lite.internal.RelationLiteTracker

data class UnfollowEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

  private constructor(builder: Builder) : this(
      builder.action,
      builder.page,
      builder.ctx,
      builder.objectType,
      builder.extras,
      builder.args,
  )

  /**
   * The tracker receives mutable copies, so nothing it does to them can change this event's
   * read-only maps. Its argument order is ctx, args, extras.
   */
  override fun submit() {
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

    internal var action: String = ""
      private set
    internal var page: String = ""
      private set
    /**
     * Each map starts out empty and is replaced as a whole on every put call. Because of this,
     * build() can share the reference without later puts leaking into the built event.
     */
    internal var ctx = emptyMap<String, String>()
      private set
    internal var objectType: String = ""
      private set
    internal var extras = emptyMap<String, String>()
      private set
    internal var args = emptyMap<String, String>()
      private set

    fun action(action: String) = apply {
      this.action = action
    }

    fun page(page: String) = apply {
      this.page = page
    }

    fun putCtx(key: String, value: String) = apply {
      this.ctx += (key to value)
    }

    fun objectType(value: String) = apply {
      this.objectType = value
    }

    fun putExtras(key: String, value: String) = apply {
      // If a key is added twice, the later value overwrites the earlier one.
      this.extras += (key to value)
    }

    fun putArgs(key: String, value: String) = apply {
      this.args += (key to value)
    }

    fun build() = UnfollowEvent(this)
  }
}
