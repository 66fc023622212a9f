package com.taptap.sdk.share

/** Collects what a new post in the store app starts with; [build] gives the share to start. */
class TapTapShareBuilder {
    private var title = ""
    private var contents = ""
    private var hashtagIds = ""
    private var groupLabelId = ""
    private var failUrl = ""

    fun addTitle(title: String) = apply { this.title = title }

    fun addContents(contents: String) = apply { this.contents = contents }

    /** The post's topics, as the caller's JSON text. */
    fun addHashtagIds(hashtagIds: String) = apply { this.hashtagIds = hashtagIds }

    /** The post's group labels, as the caller's JSON text. */
    fun addGroupLabelId(groupLabelId: String) = apply { this.groupLabelId = groupLabelId }

    /** The page opened instead when the store app is not installed. */
    fun addFailUrl(failUrl: String) = apply { this.failUrl = failUrl }

    fun build() = TapTapShare(title, contents, hashtagIds, groupLabelId, failUrl)
}
