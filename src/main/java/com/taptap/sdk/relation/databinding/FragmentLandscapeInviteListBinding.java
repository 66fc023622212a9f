/*
 * Binds the views of fragment_landscape_invite_list: a close button, a SearchWidget, a
 * RecyclerView with an EmptyTipsView, and a send area made of its own RecyclerView, an EditText,
 * and a FrameLayout button with a separate TextView. Both inflate forms end in bind, which finds
 * the nine children by id in field order and throws a NullPointerException naming the first one
 * absent, so a returned binding never has a null field. The fields are final and set only in the
 * private constructor.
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
 * The view binding of res/layout/fragment_landscape_invite_list.xml, written by hand in the form
 * the build tools generate.
 */
public final class FragmentLandscapeInviteListBinding implements ViewBinding {
    /**
     * The root LinearLayout, reached by callers through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView landscapeInviteListClose;

    @NonNull
    public final SearchWidget landscapeInviteListSearch;

    @NonNull
    public final RecyclerView landscapeInviteListRv;

    @NonNull
    public final EmptyTipsView landscapeInviteListEmptyTips;

    @NonNull
    public final LinearLayout landscapeInviteSendContainer;

    /**
     * A second RecyclerView, separate from landscapeInviteListRv; the two are told apart only by
     * their ids.
     */
    @NonNull
    public final RecyclerView landscapeInviteSendRv;

    @NonNull
    public final EditText landscapeInviteSendEdit;

    /**
     * The send control is a FrameLayout, which has no text of its own; its label is changed
     * through the separate landscapeInviteSendText field.
     */
    @NonNull
    public final FrameLayout landscapeInviteSendButton;

    @NonNull
    public final TextView landscapeInviteSendText;

    /**
     * Private: only bind builds instances, after all nine lookups succeed.
     */
    private FragmentLandscapeInviteListBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView landscapeInviteListClose,
            @NonNull SearchWidget landscapeInviteListSearch,
            @NonNull RecyclerView landscapeInviteListRv,
            @NonNull EmptyTipsView landscapeInviteListEmptyTips,
            @NonNull LinearLayout landscapeInviteSendContainer,
            @NonNull RecyclerView landscapeInviteSendRv,
            @NonNull EditText landscapeInviteSendEdit,
            @NonNull FrameLayout landscapeInviteSendButton,
            @NonNull TextView landscapeInviteSendText) {
        this.rootView = rootView;
        this.landscapeInviteListClose = landscapeInviteListClose;
        this.landscapeInviteListSearch = landscapeInviteListSearch;
        this.landscapeInviteListRv = landscapeInviteListRv;
        this.landscapeInviteListEmptyTips = landscapeInviteListEmptyTips;
        this.landscapeInviteSendContainer = landscapeInviteSendContainer;
        this.landscapeInviteSendRv = landscapeInviteSendRv;
        this.landscapeInviteSendEdit = landscapeInviteSendEdit;
        this.landscapeInviteSendButton = landscapeInviteSendButton;
        this.landscapeInviteSendText = landscapeInviteSendText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLandscapeInviteListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root has no parent layout parameters
        // until it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLandscapeInviteListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root; the parent, when given, only
        // supplies layout parameters, and the addView below attaches the root if asked.
        View root = inflater.inflate(R.layout.fragment_landscape_invite_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLandscapeInviteListBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: lookups run in the fields' order and the first null one breaks out, so id
        // holds the id that failed when the throw is reached.
        missingId:
        {
            id = R.id.landscape_invite_list_close;
            ImageView landscapeInviteListClose = rootView.findViewById(id);
            if (landscapeInviteListClose == null) {
                break missingId;
            }
            id = R.id.landscape_invite_list_search;
            // findViewById is generic, so a view with this id that is not a SearchWidget throws a
            // ClassCastException at this assignment rather than taking the missing-id path.
            SearchWidget landscapeInviteListSearch = rootView.findViewById(id);
            if (landscapeInviteListSearch == null) {
                break missingId;
            }
            id = R.id.landscape_invite_list_rv;
            RecyclerView landscapeInviteListRv = rootView.findViewById(id);
            if (landscapeInviteListRv == null) {
                break missingId;
            }
            id = R.id.landscape_invite_list_empty_tips;
            EmptyTipsView landscapeInviteListEmptyTips = rootView.findViewById(id);
            if (landscapeInviteListEmptyTips == null) {
                break missingId;
            }
            id = R.id.landscape_invite_send_container;
            LinearLayout landscapeInviteSendContainer = rootView.findViewById(id);
            if (landscapeInviteSendContainer == null) {
                break missingId;
            }
            id = R.id.landscape_invite_send_rv;
            RecyclerView landscapeInviteSendRv = rootView.findViewById(id);
            if (landscapeInviteSendRv == null) {
                break missingId;
            }
            id = R.id.landscape_invite_send_edit;
            EditText landscapeInviteSendEdit = rootView.findViewById(id);
            if (landscapeInviteSendEdit == null) {
                break missingId;
            }
            id = R.id.landscape_invite_send_button;
            FrameLayout landscapeInviteSendButton = rootView.findViewById(id);
            if (landscapeInviteSendButton == null) {
                break missingId;
            }
            id = R.id.landscape_invite_send_text;
            TextView landscapeInviteSendText = rootView.findViewById(id);
            if (landscapeInviteSendText == null) {
                break missingId;
            }
            // All nine views were found; the cast assumes the root element is a LinearLayout, and
            // another type throws a ClassCastException.
            return new FragmentLandscapeInviteListBinding(
                    (LinearLayout) rootView,
                    landscapeInviteListClose,
                    landscapeInviteListSearch,
                    landscapeInviteListRv,
                    landscapeInviteListEmptyTips,
                    landscapeInviteSendContainer,
                    landscapeInviteSendRv,
                    landscapeInviteSendEdit,
                    landscapeInviteSendButton,
                    landscapeInviteSendText);
        }
        // For example, a layout lacking landscape_invite_send_edit passes the first six lookups,
        // stops at the seventh, and the message names package:id/landscape_invite_send_edit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
