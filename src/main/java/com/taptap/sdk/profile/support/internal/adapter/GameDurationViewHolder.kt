/*
 * Holder created for the game duration view type, in either orientation's layout.
 */
package com.taptap.sdk.profile.support.internal.adapter

import android.view.View

internal class GameDurationViewHolder(itemView: View) : CustomViewHolder(itemView)
