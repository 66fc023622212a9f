/*
 * Binds the views of fragment_landscape_messenger: a LandscapeChatView, a LandscapeFriendsListView
 * and an EmptyTipsView under a LinearLayout root. bind finds the three by id in that order and
 * throws a NullPointerException naming the first missing id. Both inflate forms end in bind, so a
 * returned binding holds three non-null views.
 */
package com.taptap.sdk.relation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.taptap.sdk.relation.R;
import com.taptap.sdk.relation.internal.ui.landscape.chat.LandscapeChatView;
import com.taptap.sdk.relation.internal.ui.landscape.friendslist.LandscapeFriendsListView;
import com.taptap.sdk.relation.internal.ui.widgets.EmptyTipsView;

/**
 * The view binding of res/layout/fragment_landscape_messenger.xml, written by hand in the form
 * the build tools generate.
 */
public final class FragmentLandscapeMessengerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LandscapeChatView landscapeChatView;

    @NonNull
    public final LandscapeFriendsListView landscapeFriendsListView;

    @NonNull
    public final EmptyTipsView landscapeChatEmptyTipsView;

    /**
     * Private: only bind constructs it, after the three lookups succeed.
     */
    private FragmentLandscapeMessengerBinding(
            @NonNull LinearLayout rootView,
            @NonNull LandscapeChatView landscapeChatView,
            @NonNull LandscapeFriendsListView landscapeFriendsListView,
            @NonNull EmptyTipsView landscapeChatEmptyTipsView) {
        this.rootView = rootView;
        this.landscapeChatView = landscapeChatView;
        this.landscapeFriendsListView = landscapeFriendsListView;
        this.landscapeChatEmptyTipsView = landscapeChatEmptyTipsView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLandscapeMessengerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root gets no parent layout parameters until a caller adds
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLandscapeMessengerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false so inflate returns the layout root for bind; the parent only supplies
        // layout parameters, and the addView below attaches when asked.
        View root = inflater.inflate(R.layout.fragment_landscape_messenger, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLandscapeMessengerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.landscape_chat_view;
            // The lookup is generic, so a view with this id that is not a LandscapeChatView throws
            // a ClassCastException here rather than reaching the missing-id path.
            LandscapeChatView landscapeChatView = rootView.findViewById(id);
            if (landscapeChatView == null) {
                break missingId;
            }
            id = R.id.landscape_friends_list_view;
            LandscapeFriendsListView landscapeFriendsListView = rootView.findViewById(id);
            if (landscapeFriendsListView == null) {
                break missingId;
            }
            id = R.id.landscape_chat_empty_tips_view;
            EmptyTipsView landscapeChatEmptyTipsView = rootView.findViewById(id);
            if (landscapeChatEmptyTipsView == null) {
                break missingId;
            }
            // All three views were found; the cast needs the root element to be a LinearLayout.
            return new FragmentLandscapeMessengerBinding(
                    (LinearLayout) rootView,
                    landscapeChatView,
                    landscapeFriendsListView,
                    landscapeChatEmptyTipsView);
        }
        // id still holds the lookup that failed, for example landscape_friends_list_view when only
        // the list is absent, and getResourceName turns it into
        // package:id/landscape_friends_list_view for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
