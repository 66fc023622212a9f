package com.taptap.sdk.rep.internal;

import androidx.annotation.NonNull;

/**
 * Outcome of a report: success, or failure with code and message.
 */
public interface TapRepResultCallback {
    /**
     * 举报成功
     */
    void onRepSuccess();

    /**
     * 举报失败
     * @param code
     * @param msg
     */
    void onRepFail(int code, @NonNull String msg);
}
