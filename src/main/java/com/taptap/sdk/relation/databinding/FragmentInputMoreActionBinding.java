// Written by hand in the form of a generated view binding (layout/fragment_input_more_action.xml).
package com.taptap.sdk.relation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.taptap.sdk.relation.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds the more-action layout, whose FrameLayout root holds one RecyclerView; that field is set
 * once through the private constructor.
 */
public final class FragmentInputMoreActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView inputDialogMoreActionRv;

  private FragmentInputMoreActionBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView inputDialogMoreActionRv) {
    this.rootView = rootView;
    this.inputDialogMoreActionRv = inputDialogMoreActionRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputMoreActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the FrameLayout root carries no parent layout parameters until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputMoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens in the addView below, so bind
    // receives the FrameLayout root.
    View root = inflater.inflate(R.layout.fragment_input_more_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputMoreActionBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup: if input_dialog_more_action_rv is absent, the break skips the return and id
    // still names it for the exception.
    missingId: {
      id = R.id.input_dialog_more_action_rv;
      RecyclerView inputDialogMoreActionRv = rootView.findViewById(id);
      if (inputDialogMoreActionRv == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentInputMoreActionBinding((FrameLayout) rootView, inputDialogMoreActionRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
