package com.taptap.sdk.relation.lite.internal

import com.taptap.sdk.relation.lite.internal.model.RelationLiteUserItem

/**
 * Default implements
 */
abstract class TapTapRelationRequestCallback : ITapTapRelationRequestCallback {
    /**
     * 好友列表到手
     * @param friendsList  数据列表
     * @param nextPageToken 用于获取后续更多结果的分页标记
     */
    override fun onFriendsListResult(friendsList: List<RelationLiteUserItem>, nextPageToken: String) {}

    /**
     * 关注列表到手
     * @param followingList  数据列表
     * @param nextPageToken 用于获取后续更多结果的分页标记
     */
    override fun onFollowingListResult(
        followingList: List<RelationLiteUserItem>,
        nextPageToken: String
    ) {
    }

    /**
     * 粉丝列表到手
     * @param fansList  数据列表
     * @param nextPageToken 用于获取后续更多结果的分页标记
     */
    override fun onFansListResult(fansList: List<RelationLiteUserItem>, nextPageToken: String) {}

    /**
     * 关系数据同步成功回调
     * @param openId TapTap 账号 openId
     * @param unionId TapTap 账号 unionId
     */
    override fun onSyncRelationshipSuccess(openId: String, unionId: String) {}

    /**
     * 关系数据同步失败回调
     * @param openId TapTap 账号 openId
     * @param unionId TapTap 账号 unionId
     */
    override fun onSyncRelationshipFail(error: String?, openId: String, unionId: String) {}

    /**
     * 请求错误
     * @param code 错误 code
     * @param message 错误 message
     */
    override fun onRequestError(code: Int, message: String?) {}
}
