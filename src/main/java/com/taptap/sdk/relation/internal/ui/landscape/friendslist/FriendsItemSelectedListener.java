/*
 * Single-method callback that passes the selected FriendsListItem, which is never null, to its
 * handler.
 */
package com.taptap.sdk.relation.internal.ui.landscape.friendslist;

import com.taptap.sdk.relation.internal.model.FriendsListItem;

import org.jetbrains.annotations.NotNull;

public interface FriendsItemSelectedListener {
    void onFriendsSelected(@NotNull FriendsListItem data);
}
