/*
 * Chooses the leaderboard server's base URL and builds the Retrofit-backed LeaderboardApi client
 * from it.
 */
package com.taptap.sdk.leaderboard.androidx.utils

import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.initializer.api.model.RegionType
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
        // The server setting, when given, takes the place of the hosts below.
        if (sdkOptions.serverUrl.isNotEmpty()) {
            sdkOptions.serverUrl
        } else if (isDebug) {
            // Debug builds use separate hosts split by region, and because this when is an
            // expression it must cover every RegionType, so a new region needs a branch here.
            when (sdkOptions.region) {
                RegionType.CN -> "https://tapsdk.api.xdrnd.cn"
                RegionType.GLOBAL -> "https://tapsdk.api.xdrnd.com"
            }
        } else {
            // Non-debug builds use their own hosts, also chosen per region.
            when (sdkOptions.region) {
                RegionType.CN -> "https://tapsdk.tapapis.cn"
                RegionType.GLOBAL -> "https://tapsdk.tapapis.com"
            }
        }


    /**
     * 构造 API Service
     */
    fun provideApiService(baseUrl: String, options: TapTapSdkOptions): LeaderboardApi {
        // Retrofit resolves LeaderboardApi's endpoint paths against baseUrl.
        val retrofit: Retrofit = provideRetrofit(baseUrl, options)
        return retrofit.create(LeaderboardApi::class.java)
    }

}
