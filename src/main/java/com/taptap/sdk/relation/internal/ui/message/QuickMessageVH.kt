/*
 * Holds one quick message row's container and text view, looked up once per inflated row so the
 * adapter can restyle and refill them on each bind.
 */
package com.taptap.sdk.relation.internal.ui.message

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taptap.sdk.relation.R

class QuickMessageVH(view: View) : RecyclerView.ViewHolder(view) {

    val container: LinearLayout = view.findViewById(R.id.quick_message_container)
    val messageText: TextView = view.findViewById(R.id.quick_message_text)

}
