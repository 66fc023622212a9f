/*
 * Binds the views of fragment_landscape_apply_list: a close button, a RefreshLoadRecyclerView, a
 * tips LinearLayout with a confirm TextView, and an EmptyTipsView. Both inflate forms hand the
 * inflated root to bind, which looks up each child by id in field order and throws a
 * NullPointerException naming the first one absent, so a returned binding holds five non-null
 * views. Callers get the root through getRoot and the children through the final fields.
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
import androidx.viewbinding.ViewBinding;
import com.taptap.sdk.relation.R;
import com.taptap.sdk.relation.internal.ui.widgets.EmptyTipsView;
import com.taptap.sdk.relation.internal.ui.widgets.RefreshLoadRecyclerView;

/**
 * The view binding of res/layout/fragment_landscape_apply_list.xml, written by hand in the form
 * the build tools generate.
 */
public final class FragmentLandscapeApplyListBinding implements ViewBinding {
    /**
     * The LinearLayout the layout was inflated into, kept private and exposed only through
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView landscapeApplyListClose;

    @NonNull
    public final RefreshLoadRecyclerView landscapeApplyListRv;

    @NonNull
    public final LinearLayout landscapeApplyListTipsContainer;

    @NonNull
    public final TextView landscapeApplyListTipsConfirm;

    @NonNull
    public final EmptyTipsView landscapeApplyListEmptyTips;

    /**
     * Private: instances come only from bind, after every lookup has succeeded.
     */
    private FragmentLandscapeApplyListBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView landscapeApplyListClose,
            @NonNull RefreshLoadRecyclerView landscapeApplyListRv,
            @NonNull LinearLayout landscapeApplyListTipsContainer,
            @NonNull TextView landscapeApplyListTipsConfirm,
            @NonNull EmptyTipsView landscapeApplyListEmptyTips) {
        this.rootView = rootView;
        this.landscapeApplyListClose = landscapeApplyListClose;
        this.landscapeApplyListRv = landscapeApplyListRv;
        this.landscapeApplyListTipsContainer = landscapeApplyListTipsContainer;
        this.landscapeApplyListTipsConfirm = landscapeApplyListTipsConfirm;
        this.landscapeApplyListEmptyTips = landscapeApplyListEmptyTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLandscapeApplyListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root gets no parent layout parameters until a caller adds
        // it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLandscapeApplyListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root itself; the parent only
        // supplies layout parameters, and the optional addView below does the attaching.
        View root = inflater.inflate(R.layout.fragment_landscape_apply_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLandscapeApplyListBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still set to that view's id;
        // reaching the return means all five were found.
        missingId:
        {
            id = R.id.landscape_apply_list_close;
            ImageView landscapeApplyListClose = rootView.findViewById(id);
            if (landscapeApplyListClose == null) {
                break missingId;
            }
            id = R.id.landscape_apply_list_rv;
            RefreshLoadRecyclerView landscapeApplyListRv = rootView.findViewById(id);
            if (landscapeApplyListRv == null) {
                break missingId;
            }
            id = R.id.landscape_apply_list_tips_container;
            LinearLayout landscapeApplyListTipsContainer = rootView.findViewById(id);
            if (landscapeApplyListTipsContainer == null) {
                break missingId;
            }
            id = R.id.landscape_apply_list_tips_confirm;
            TextView landscapeApplyListTipsConfirm = rootView.findViewById(id);
            if (landscapeApplyListTipsConfirm == null) {
                break missingId;
            }
            id = R.id.landscape_apply_list_empty_tips;
            EmptyTipsView landscapeApplyListEmptyTips = rootView.findViewById(id);
            if (landscapeApplyListEmptyTips == null) {
                break missingId;
            }
            // The cast requires the root element to be a LinearLayout; another type throws a
            // ClassCastException.
            return new FragmentLandscapeApplyListBinding(
                    (LinearLayout) rootView,
                    landscapeApplyListClose,
                    landscapeApplyListRv,
                    landscapeApplyListTipsContainer,
                    landscapeApplyListTipsConfirm,
                    landscapeApplyListEmptyTips);
        }
        // For example, a layout without landscape_apply_list_tips_confirm passes three lookups,
        // stops at the fourth, and the message ends with a resource name of the form
        // package:id/landscape_apply_list_tips_confirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
