/*
 * Renders the profile header row: a username line, a background image tinted with its average
 * color, and a circular avatar. bind picks the name text from the state's deleted and deactivated
 * flags, then starts two Picasso loads. The background load goes through a custom target so the
 * tint can be applied after the bitmap arrives, while the avatar load goes straight into its view.
 * The tint runs in a posted callback and expects backgroundAveColor to be a hex string, optionally
 * prefixed with 0x.
 */
package com.taptap.sdk.profile.support.internal.adapter.items

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.taptap.sdk.common.utils.ColorUtils
import com.taptap.sdk.common.utils.addGradientOverlay
import com.taptap.sdk.components.support.widgets.RoundedImageView
import com.taptap.sdk.kit.internal.extensions.applyCircleOutline
import com.taptap.sdk.profile.support.R
import com.taptap.sdk.profile.support.internal.adapter.CustomViewHolder
import com.taptap.sdk.profile.support.internal.adapter.HeaderViewHolder
import com.taptap.sdk.profile.support.internal.ui.UserProfileFragment
import com.taptap.sdk.profile.support.internal.ui.UserProfileState

/**
 * As a data class, two items compare equal only when both the state and the fragment are equal.
 */
internal data class HeaderItem(
    internal val state: UserProfileState,
    private val fragment: UserProfileFragment
) : UserProfileItem {
    /**
     * Either flag being true replaces the nickname with a fixed notice, so a deleted or
     * deactivated account never shows its nickname.
     */
    private fun getUsernameText(state: UserProfileState): String {
        if (state.isDeleted || state.isDeactivated) {
            return "该账号已注销"
        } else {
            return state.nickname
        }
    }

    override fun bind(holder: CustomViewHolder) {
        // Returns early for any other holder type, leaving it unchanged.
        if (holder !is HeaderViewHolder) return
        with(holder.itemView) {
            val usernameText =
                findViewById<TextView>(R.id.item_user_profile_header_username)
            val backgroundImageView =
                findViewById<RoundedImageView>(R.id.item_user_profile_header_background)
            val avatarImageView =
                findViewById<ImageView>(R.id.item_user_profile_header_avatar_iv)

            usernameText?.text = getUsernameText(state)

            backgroundImageView.setCornerType(2)

            // Loads into a custom target instead of the view so the overlay can be added after the
            // bitmap arrives. The placeholder shows until then, and the error drawable shows on
            // failure. The view's tag holds the target, which the loader itself keeps only weakly.
            Picasso.with(holder.itemView.context)
                .load(state.backgroundUrl)
                .placeholder(R.drawable.ic_placeholder_user_profile_header)
                .into(object : Target {
                    override fun onBitmapFailed(errorDrawable: Drawable?) {
                        backgroundImageView.setImageDrawable(errorDrawable)
                    }

                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        backgroundImageView.setImageBitmap(bitmap)
                        // Tint the loaded background with its average color once it is laid out
                        backgroundImageView.post {
                            // An empty color string skips the tint and leaves the bitmap as
                            // loaded.
                            if (state.backgroundAveColor.isNotEmpty()) {
                                try {
                                    // A value such as 0x1A2B3C is parsed as 1A2B3C; any parse or
                                    // overlay exception is caught and logged, so a bad color does
                                    // not abort the callback.
                                    val color = ColorUtils.parseColor(state.backgroundAveColor.removePrefix("0x"))
                                    backgroundImageView.addGradientOverlay(color)
                                } catch (e: Exception) {
                                    Log.e("UserProfileItem", "添加渐变蒙层失败: ${e.message}")
                                }
                            }
                        }
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                        backgroundImageView.setImageDrawable(placeHolderDrawable)
                    }
                }.also { backgroundImageView.tag = it })


            // The avatar is clipped to a circle before loading, and its load has no placeholder or
            // error image.
            avatarImageView.applyCircleOutline()
            Picasso.with(context).load(state.avatarUrl).into(avatarImageView)
        }
    }

    override fun onExposure() {
        super.onExposure()
    }

    override val viewType: Int
        get() = CustomViewHolder.TYPE_HEADER
}
