/*
 * Holds two string keys, one for a page and one for a user id, both named for the follow dialog.
 */
package com.taptap.sdk.relation.lite.internal.ui.widgets.dialog;

import androidx.annotation.NonNull;

public final class UnfollowConfirmDialogKt {
    @NonNull
    public static final String USER_FOLLOW_DIALOG_PAGE = "user_follow_dialog_page";

    @NonNull
    public static final String USER_FOLLOW_DIALOG_USER_ID = "user_follow_dialog_user_id";
}
