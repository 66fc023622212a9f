package com.taptap.sdk.leaderboard.androidx.utils

import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.leaderboard.service.LeaderboardApi
import retrofit2.Retrofit

/**
 * 网络层工具类
 */
internal object NetworkUtils {

    /**
     * 按环境与区域获取服务地址
     */
    fun getBaseUrl(isDebug: Boolean, sdkOptions: TapTapSdkOptions) =
        // The host is the server that the options name, whatever isDebug and the region are.
        sdkOptions.serverUrl


    /**
     * 构造 API Service
     */
    fun provideApiService(baseUrl: String, options: TapTapSdkOptions): LeaderboardApi {
        // These hosts have no path, so Retrofit accepts them without a trailing slash.
        val retrofit: Retrofit = provideRetrofit(baseUrl, options)
        return retrofit.create(LeaderboardApi::class.java)
    }

}
