/*
 * Binds the portrait friends list layout to typed fields: inflate builds the view tree and passes
 * its root to bind, which finds each of the five child views by id and hands them to the private
 * constructor. Because bind throws a NullPointerException naming the first id it cannot find,
 * every binding that exists has all fields non-null. The fields are final, so each binding stays
 * tied to the one view tree it was built from.
 */
package com.taptap.sdk.relation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.taptap.sdk.relation.R;
import com.taptap.sdk.relation.internal.ui.widgets.EmptyTipsView;
import com.taptap.sdk.relation.internal.ui.widgets.SearchWidget;

/**
 * The view binding of res/layout/fragment_portrait_friends_list.xml, written by hand in the form
 * the build tools generate.
 */
public final class FragmentPortraitFriendsListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView portraitFriendsListCloseIcon;

    @NonNull
    public final TextView portraitFriendsListInvite;

    @NonNull
    public final SearchWidget portraitFriendsListSearch;

    @NonNull
    public final RecyclerView portraitFriendsListRv;

    @NonNull
    public final EmptyTipsView portraitFriendsListEmptyTips;

    /**
     * Private, so bind is the only way to get an instance, and the non-null checks there always
     * run first.
     */
    private FragmentPortraitFriendsListBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView portraitFriendsListCloseIcon,
            @NonNull TextView portraitFriendsListInvite,
            @NonNull SearchWidget portraitFriendsListSearch,
            @NonNull RecyclerView portraitFriendsListRv,
            @NonNull EmptyTipsView portraitFriendsListEmptyTips) {
        this.rootView = rootView;
        this.portraitFriendsListCloseIcon = portraitFriendsListCloseIcon;
        this.portraitFriendsListInvite = portraitFriendsListInvite;
        this.portraitFriendsListSearch = portraitFriendsListSearch;
        this.portraitFriendsListRv = portraitFriendsListRv;
        this.portraitFriendsListEmptyTips = portraitFriendsListEmptyTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPortraitFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches, the same as passing null and false to the
        // three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPortraitFriendsListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent only shapes the root's layout params, and
        // attaching is done by addView below, which needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_portrait_friends_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPortraitFriendsListBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and reaches the throw below, with id
        // still set to the lookup that failed.
        missingId:
        {
            // Views are checked in field order, so if several are missing only the first, starting
            // with the close icon, is reported.
            id = R.id.portrait_friends_list_close_icon;
            ImageView portraitFriendsListCloseIcon = rootView.findViewById(id);
            if (portraitFriendsListCloseIcon == null) {
                break missingId;
            }
            id = R.id.portrait_friends_list_invite;
            TextView portraitFriendsListInvite = rootView.findViewById(id);
            if (portraitFriendsListInvite == null) {
                break missingId;
            }
            id = R.id.portrait_friends_list_search;
            SearchWidget portraitFriendsListSearch = rootView.findViewById(id);
            if (portraitFriendsListSearch == null) {
                break missingId;
            }
            id = R.id.portrait_friends_list_rv;
            RecyclerView portraitFriendsListRv = rootView.findViewById(id);
            if (portraitFriendsListRv == null) {
                break missingId;
            }
            id = R.id.portrait_friends_list_empty_tips;
            EmptyTipsView portraitFriendsListEmptyTips = rootView.findViewById(id);
            if (portraitFriendsListEmptyTips == null) {
                break missingId;
            }
            // The cast needs the layout root to be a LinearLayout; another root type throws
            // ClassCastException instead.
            return new FragmentPortraitFriendsListBinding(
                    (LinearLayout) rootView,
                    portraitFriendsListCloseIcon,
                    portraitFriendsListInvite,
                    portraitFriendsListSearch,
                    portraitFriendsListRv,
                    portraitFriendsListEmptyTips);
        }
        // getResourceName returns the full name in package:type/entry form. So a missing recycler
        // view gives a message ending in id/portrait_friends_list_rv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
