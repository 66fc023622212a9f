package com.taptap.sdk.relation.lite.internal;

import com.taptap.sdk.relation.lite.internal.model.RelationLiteUserItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Receives relation list and relationship sync results. Each list page carries the non-null
 * token of the next page. onRequestError may pass a null message, and onSyncRelationshipFail
 * may pass a null code, so handlers must check both.
 */
public interface ITapTapRelationRequestCallback {
    /**
     * 关注列表请求结果
     *
     * @param list  关注列表
     * @param nextPageToken 下一页的分页标记
     */
    void onFollowingListResult(@NonNull List<RelationLiteUserItem> list, @NonNull String nextPageToken);

    /**
     * 好友列表请求结果
     *
     * @param list  好友列表
     * @param nextPageToken 下一页的分页标记
     */
    void onFriendsListResult(@NonNull List<RelationLiteUserItem> list, @NonNull String nextPageToken);

    /**
     * 粉丝列表请求结果
     *
     * @param list  粉丝列表
     * @param nextPageToken 下一页的分页标记
     */
    void onFansListResult(@NonNull List<RelationLiteUserItem> list, @NonNull String nextPageToken);

    /**
     * 请求出错回调
     *
     * @param code 错误 code
     * @param message 错误 message
     */
    void onRequestError(int code, @Nullable String message);

    /**
     * 同步关系成功
     *
     * @param requestId 请求id
     * @param data data
     */
    void onSyncRelationshipSuccess(@NonNull String requestId, @NonNull String data);

    /**
     * 同步关系失败
     *
     * @param code 失败Code
     * @param requestId 请求id
     * @param data data
     */
    void onSyncRelationshipFail(@Nullable String code, @NonNull String requestId, @NonNull String data);

}
