package com.taptap.sdk.rep

import com.taptap.sdk.rep.internal.TapRepInternal
import com.taptap.sdk.rep.internal.TapRepResultCallback

/** Opens links: the server names what a link opens. */
object TapTapRep {

    /**
     * Asks the server what [url] opens and opens it; [callback] hears the outcome on the main
     * thread.
     */
    @JvmStatic
    fun open(url: String, callback: TapRepResultCallback) = TapRepInternal.open(url, callback)
}
