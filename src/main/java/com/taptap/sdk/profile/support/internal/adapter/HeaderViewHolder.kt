/*
 * Holder created for the header view type, using the portrait or landscape layout.
 */
package com.taptap.sdk.profile.support.internal.adapter

import android.view.View

internal class HeaderViewHolder(itemView: View) : CustomViewHolder(itemView)
