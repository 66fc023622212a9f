/*
 * Binds the views of fragment_portrait_apply_list: a back button, a RefreshLoadRecyclerView, a
 * tips LinearLayout with a confirm TextView, and an EmptyTipsView, under a LinearLayout root. Both
 * inflate forms end in bind, which looks up the five children by id in field order and throws a
 * NullPointerException naming the first one absent, so each returned binding has five non-null
 * fields. The fields are final and set only through the private constructor.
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
 * The view binding of res/layout/fragment_portrait_apply_list.xml, written by hand in the form
 * the build tools generate.
 */
public final class FragmentPortraitApplyListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView portraitApplyListBack;

    @NonNull
    public final RefreshLoadRecyclerView portraitApplyListRv;

    @NonNull
    public final LinearLayout portraitApplyListTipsContainer;

    @NonNull
    public final TextView portraitApplyListTipsConfirm;

    @NonNull
    public final EmptyTipsView portraitApplyListEmptyTips;

    /**
     * Private: instances come only from bind, once all five lookups have succeeded.
     */
    private FragmentPortraitApplyListBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView portraitApplyListBack,
            @NonNull RefreshLoadRecyclerView portraitApplyListRv,
            @NonNull LinearLayout portraitApplyListTipsContainer,
            @NonNull TextView portraitApplyListTipsConfirm,
            @NonNull EmptyTipsView portraitApplyListEmptyTips) {
        this.rootView = rootView;
        this.portraitApplyListBack = portraitApplyListBack;
        this.portraitApplyListRv = portraitApplyListRv;
        this.portraitApplyListTipsContainer = portraitApplyListTipsContainer;
        this.portraitApplyListTipsConfirm = portraitApplyListTipsConfirm;
        this.portraitApplyListEmptyTips = portraitApplyListEmptyTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPortraitApplyListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root has no parent layout parameters until a caller adds
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPortraitApplyListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root; the parent only supplies layout
        // parameters, and the addView below attaches when asked.
        View root = inflater.inflate(R.layout.fragment_portrait_apply_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPortraitApplyListBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: the first null lookup breaks out with id still set to that view's id;
        // reaching the return means all five views exist.
        missingId:
        {
            id = R.id.portrait_apply_list_back;
            ImageView portraitApplyListBack = rootView.findViewById(id);
            if (portraitApplyListBack == null) {
                break missingId;
            }
            id = R.id.portrait_apply_list_rv;
            // The lookup is generic, so a view with this id that is not a RefreshLoadRecyclerView
            // throws a ClassCastException here, not the missing-id exception.
            RefreshLoadRecyclerView portraitApplyListRv = rootView.findViewById(id);
            if (portraitApplyListRv == null) {
                break missingId;
            }
            id = R.id.portrait_apply_list_tips_container;
            LinearLayout portraitApplyListTipsContainer = rootView.findViewById(id);
            if (portraitApplyListTipsContainer == null) {
                break missingId;
            }
            id = R.id.portrait_apply_list_tips_confirm;
            TextView portraitApplyListTipsConfirm = rootView.findViewById(id);
            if (portraitApplyListTipsConfirm == null) {
                break missingId;
            }
            id = R.id.portrait_apply_list_empty_tips;
            EmptyTipsView portraitApplyListEmptyTips = rootView.findViewById(id);
            if (portraitApplyListEmptyTips == null) {
                break missingId;
            }
            // The cast requires the root element to be a LinearLayout; another type throws a
            // ClassCastException.
            return new FragmentPortraitApplyListBinding(
                    (LinearLayout) rootView,
                    portraitApplyListBack,
                    portraitApplyListRv,
                    portraitApplyListTipsContainer,
                    portraitApplyListTipsConfirm,
                    portraitApplyListEmptyTips);
        }
        // For example, without portrait_apply_list_empty_tips the first four lookups pass, the
        // fifth breaks out, and the message names package:id/portrait_apply_list_empty_tips.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
