// Written by hand in the form of a generated view binding for res/layout/activity_user_profile.xml
// (the viewbinding library is not on Maven Central, so it implements no ViewBinding interface).
package com.taptap.sdk.profile.androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taptap.sdk.profile.androidx.R;

/**
 * Holds typed references to the views of the user-profile layout, each looked up once by id in
 * bind so that callers don't repeat findViewById.
 */
public final class ActivityUserProfileBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout profileFragmentContainer;

    @NonNull
    public final ImageView profileLandscapeClose;

    @NonNull
    public final ImageView profilePortraitClose;

    private ActivityUserProfileBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout profileFragmentContainer, @NonNull ImageView profileLandscapeClose,
            @NonNull ImageView profilePortraitClose) {
        this.rootView = rootView;
        this.profileFragmentContainer = profileFragmentContainer;
        this.profileLandscapeClose = profileLandscapeClose;
        this.profilePortraitClose = profilePortraitClose;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view itself. Attaching is left to addView below, because
        // inflating with attach set would return the parent, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserProfileBinding bind(@NonNull View rootView) {
        // id keeps the last id looked up, so after a break it names the first view that was
        // missing.
        int id;
        // In this labelled block, any missing view breaks out to the error below; reaching the end
        // of the block means all three views were found.
        missingId:
        {
            id = R.id.profile_fragment_container;
            FrameLayout profileFragmentContainer = rootView.findViewById(id);
            if (profileFragmentContainer == null) {
                break missingId;
            }

            id = R.id.profile_landscape_close;
            ImageView profileLandscapeClose = rootView.findViewById(id);
            if (profileLandscapeClose == null) {
                break missingId;
            }

            id = R.id.profile_portrait_close;
            ImageView profilePortraitClose = rootView.findViewById(id);
            if (profilePortraitClose == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new ActivityUserProfileBinding((FrameLayout) rootView, profileFragmentContainer,
                    profileLandscapeClose, profilePortraitClose);
        }
        // The error names the resource, ending in a form such as id/profile_portrait_close, to
        // show which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
