// Written by hand in the form of a generated view binding (layout/view_message_loading.xml).
package com.taptap.sdk.relation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.taptap.sdk.relation.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the one icon of the message loading layout, whose root is a FrameLayout.
 */
public final class ViewMessageLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView messageLoadingIcon;

  private ViewMessageLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView messageLoadingIcon) {
    this.rootView = rootView;
    this.messageLoadingIcon = messageLoadingIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_message_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageLoadingBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, the break is taken only when message_loading_icon is absent,
    // and the throw below then names it.
    missingId: {
      id = R.id.message_loading_icon;
      ImageView messageLoadingIcon = rootView.findViewById(id);
      if (messageLoadingIcon == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; another type throws
      // ClassCastException.
      return new ViewMessageLoadingBinding((FrameLayout) rootView, messageLoadingIcon);
    }
    // getResourceName gives the full package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
