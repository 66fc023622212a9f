// Written by hand in the form of a generated view binding (layout/fragment_portrait_chat.xml).
package com.taptap.sdk.relation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.taptap.sdk.relation.R;
import com.taptap.sdk.relation.internal.ui.widgets.RefreshLoadRecyclerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the views of the portrait chat layout, found once by bind. The top and bottom bars are
 * kept as their own nested bindings, so their children are reached through top and bottom.
 */
public final class FragmentPortraitChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPortraitChatBottomBinding bottom;

  @NonNull
  public final RefreshLoadRecyclerView portraitChatRv;

  @NonNull
  public final ViewPortraitChatTopBinding top;

  private FragmentPortraitChatBinding(@NonNull LinearLayout rootView, @NonNull ViewPortraitChatBottomBinding bottom, @NonNull RefreshLoadRecyclerView portraitChatRv, @NonNull ViewPortraitChatTopBinding top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.portraitChatRv = portraitChatRv;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortraitChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortraitChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. attachToRoot stays
    // false and the view is added by hand below, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_portrait_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortraitChatBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. So when a break leaves this block, id holds the
    // first view that was not found.
    missingId: {
      id = R.id.bottom;
      View bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }
      // Binding the bottom bar checks its own children now. A missing child inside it therefore
      // throws with that child's id before the recycler view is looked up.
      ViewPortraitChatBottomBinding binding_bottom = ViewPortraitChatBottomBinding.bind(bottom);

      id = R.id.portrait_chat_rv;
      RefreshLoadRecyclerView portraitChatRv = rootView.findViewById(id);
      if (portraitChatRv == null) {
        break missingId;
      }

      id = R.id.top;
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }
      ViewPortraitChatTopBinding binding_top = ViewPortraitChatTopBinding.bind(top);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentPortraitChatBinding((LinearLayout) rootView, binding_bottom, portraitChatRv, binding_top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
