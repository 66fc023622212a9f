package com.taptap.sdk.relation.lite

import com.taptap.sdk.profile.support.TapTapProfile
import com.taptap.sdk.relation.lite.internal.ITapTapRelationRequestCallback
import com.taptap.sdk.relation.lite.internal.TapRelationLiteInternal
import com.taptap.sdk.relation.lite.internal.TapTapRelationLiteCallback

/**
 * Friends for the game: the signed-in player's friends and fans, inviting friends to play, and the
 * result callbacks. Signed out, every call ends in TapTapRelationLiteCode.NEED_LOGIN to the
 * registered callbacks.
 */
object TapTapRelationLite {

    /** The friends (mutual follows), one page: an empty [nextPage] asks for the first. */
    @JvmStatic
    fun getFriendsList(nextPage: String, callback: ITapTapRelationRequestCallback) =
        TapRelationLiteInternal.getFriendsList(nextPage, callback)

    /** The fans (players who follow the signed-in one), one page. */
    @JvmStatic
    fun getFansList(nextPage: String, callback: ITapTapRelationRequestCallback) =
        TapRelationLiteInternal.getFansList(nextPage, callback)

    /** Opens the screen to pick friends and send them an invite to play. */
    @JvmStatic
    fun inviteGame() = TapRelationLiteInternal.inviteGame()

    /** Opens the card of the player named by [openId] or [unionId] (the profile module's). */
    @JvmStatic
    fun showTapUserProfile(openId: String, unionId: String) = TapTapProfile.showProfile(openId, unionId)

    @JvmStatic
    fun registerRelationLiteCallback(callback: TapTapRelationLiteCallback) =
        TapRelationLiteInternal.registerCallback(callback)

    @JvmStatic
    fun unregisterRelationLiteCallback(callback: TapTapRelationLiteCallback) =
        TapRelationLiteInternal.unregisterCallback(callback)
}
