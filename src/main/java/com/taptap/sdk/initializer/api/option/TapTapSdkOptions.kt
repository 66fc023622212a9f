package com.taptap.sdk.initializer.api.option

import android.content.Context
import android.content.pm.PackageManager
import com.taptap.sdk.initializer.api.model.RegionType

/**
 * What the SDK starts with: the game's client id, its region and [serverUrl], the server that
 * every SDK request goes to.
 */
class TapTapSdkOptions @JvmOverloads constructor(
    val clientId: String,
    val region: RegionType = RegionType.CN,
    val serverUrl: String = "",
) {
    companion object {
        const val META_CLIENT_ID = "tap_client_id"
        const val META_REGION = "tap_region"
        const val META_SERVER_URL = "tap_server_url"

        /** The options that the app's manifest gives as `<meta-data>`. */
        @JvmStatic
        fun fromManifest(context: Context): TapTapSdkOptions {
            val meta = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            return TapTapSdkOptions(
                clientId = meta?.getString(META_CLIENT_ID).orEmpty(),
                region = meta?.getString(META_REGION)?.let { RegionType.valueOf(it) } ?: RegionType.CN,
                serverUrl = meta?.getString(META_SERVER_URL).orEmpty(),
            )
        }
    }
}
