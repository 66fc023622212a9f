/*
 * Binds the portrait invite list layout: inflate builds the tree from
 * fragment_portrait_invite_list and passes its root to bind, which finds nine child views by id
 * and passes them to the private constructor. The views fall into two groups: a searchable list
 * with an empty-tips view, and a send area with its own recycler view, an edit text, and a button
 * frame whose text is a separate view. bind throws a NullPointerException naming the first missing
 * id, so every binding that exists has all nine fields set.
 */
package com.taptap.sdk.relation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * The view binding of res/layout/fragment_portrait_invite_list.xml, written by hand in the form
 * the build tools generate.
 */
public final class FragmentPortraitInviteListBinding implements ViewBinding {
    /**
     * The view given to bind, kept as the root. The send container below is a separate
     * LinearLayout found inside it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView portraitInviteListBack;

    @NonNull
    public final SearchWidget portraitInviteListSearch;

    @NonNull
    public final RecyclerView portraitInviteListRv;

    @NonNull
    public final EmptyTipsView portraitInviteListEmptyTips;

    @NonNull
    public final LinearLayout portraitInviteSendContainer;

    @NonNull
    public final RecyclerView portraitInviteSendRv;

    @NonNull
    public final EditText portraitInviteSendEdit;

    /**
     * The button is a FrameLayout, and its label is the separate TextView portraitInviteSendText,
     * so text changes go to that field rather than to this one.
     */
    @NonNull
    public final FrameLayout portraitInviteSendButton;

    @NonNull
    public final TextView portraitInviteSendText;

    /**
     * Private, so bind is the only source of instances.
     */
    private FragmentPortraitInviteListBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView portraitInviteListBack,
            @NonNull SearchWidget portraitInviteListSearch,
            @NonNull RecyclerView portraitInviteListRv,
            @NonNull EmptyTipsView portraitInviteListEmptyTips,
            @NonNull LinearLayout portraitInviteSendContainer,
            @NonNull RecyclerView portraitInviteSendRv,
            @NonNull EditText portraitInviteSendEdit,
            @NonNull FrameLayout portraitInviteSendButton,
            @NonNull TextView portraitInviteSendText) {
        this.rootView = rootView;
        this.portraitInviteListBack = portraitInviteListBack;
        this.portraitInviteListSearch = portraitInviteListSearch;
        this.portraitInviteListRv = portraitInviteListRv;
        this.portraitInviteListEmptyTips = portraitInviteListEmptyTips;
        this.portraitInviteSendContainer = portraitInviteSendContainer;
        this.portraitInviteSendRv = portraitInviteSendRv;
        this.portraitInviteSendEdit = portraitInviteSendEdit;
        this.portraitInviteSendButton = portraitInviteSendButton;
        this.portraitInviteSendText = portraitInviteSendText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPortraitInviteListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: the view comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPortraitInviteListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater. When attachToParent is true the view is added
        // by addView below, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_portrait_invite_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPortraitInviteListBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block jumps to the throw below, with id holding the lookup
        // that just failed.
        missingId:
        {
            // Lookups follow field order, list views first and send views after. With several
            // views missing, only the first in this order is named.
            id = R.id.portrait_invite_list_back;
            ImageView portraitInviteListBack = rootView.findViewById(id);
            if (portraitInviteListBack == null) {
                break missingId;
            }
            id = R.id.portrait_invite_list_search;
            SearchWidget portraitInviteListSearch = rootView.findViewById(id);
            if (portraitInviteListSearch == null) {
                break missingId;
            }
            id = R.id.portrait_invite_list_rv;
            RecyclerView portraitInviteListRv = rootView.findViewById(id);
            if (portraitInviteListRv == null) {
                break missingId;
            }
            id = R.id.portrait_invite_list_empty_tips;
            EmptyTipsView portraitInviteListEmptyTips = rootView.findViewById(id);
            if (portraitInviteListEmptyTips == null) {
                break missingId;
            }
            // findViewById searches the whole tree under rootView, so the send views below are
            // found whether or not they sit inside this container.
            id = R.id.portrait_invite_send_container;
            LinearLayout portraitInviteSendContainer = rootView.findViewById(id);
            if (portraitInviteSendContainer == null) {
                break missingId;
            }
            id = R.id.portrait_invite_send_rv;
            RecyclerView portraitInviteSendRv = rootView.findViewById(id);
            if (portraitInviteSendRv == null) {
                break missingId;
            }
            id = R.id.portrait_invite_send_edit;
            EditText portraitInviteSendEdit = rootView.findViewById(id);
            if (portraitInviteSendEdit == null) {
                break missingId;
            }
            id = R.id.portrait_invite_send_button;
            FrameLayout portraitInviteSendButton = rootView.findViewById(id);
            if (portraitInviteSendButton == null) {
                break missingId;
            }
            id = R.id.portrait_invite_send_text;
            TextView portraitInviteSendText = rootView.findViewById(id);
            if (portraitInviteSendText == null) {
                break missingId;
            }
            // The cast needs the layout root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new FragmentPortraitInviteListBinding(
                    (LinearLayout) rootView,
                    portraitInviteListBack,
                    portraitInviteListSearch,
                    portraitInviteListRv,
                    portraitInviteListEmptyTips,
                    portraitInviteSendContainer,
                    portraitInviteSendRv,
                    portraitInviteSendEdit,
                    portraitInviteSendButton,
                    portraitInviteSendText);
        }
        // The message carries the full resource name, for example one ending in
        // id/portrait_invite_send_edit when the edit text is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
