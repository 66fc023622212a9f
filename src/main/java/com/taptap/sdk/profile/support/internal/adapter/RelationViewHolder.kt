/*
 * Holder created for the relation view type, which uses a single layout.
 */
package com.taptap.sdk.profile.support.internal.adapter

import android.view.View

internal class RelationViewHolder(itemView: View) : CustomViewHolder(itemView)
