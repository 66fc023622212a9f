package com.taptap.sdk.relation.lite.api;

import com.taptap.sdk.servicemanager.ServiceManager;

import androidx.annotation.NonNull;

/**
 * 关系服务抽象
 */
public interface RelationLiteService extends ServiceManager.Service {


    /**
     * 自定义邀请好友进入游戏入口
     */
    void inviteGame(@NonNull String data);
}
