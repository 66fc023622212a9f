/*
 * The single GET request, which sends a link as the url query and reads back the address it opens.
 */
package com.taptap.sdk.rep.internal.api

import com.taptap.sdk.rep.internal.api.RepApiServiceKt.PATH_REP
import com.taptap.sdk.rep.internal.model.RepUri
import retrofit2.http.GET
import retrofit2.http.Query

internal interface RepApiService {

    /** The address that [url] opens. */
    @GET(PATH_REP)
    suspend fun getUri(@Query("url") url: String): RepUri
}
