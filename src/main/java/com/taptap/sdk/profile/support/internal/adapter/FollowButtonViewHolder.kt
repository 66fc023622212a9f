/*
 * Holder for the follow button row; FollowButtonItem finds the button and wires clicks.
 */
package com.taptap.sdk.profile.support.internal.adapter

import android.view.View

internal class FollowButtonViewHolder(itemView: View) : CustomViewHolder(itemView)
