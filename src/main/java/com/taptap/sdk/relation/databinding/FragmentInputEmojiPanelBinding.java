// Written by hand in the form of a generated view binding (layout/fragment_input_emoji_panel.xml).
package com.taptap.sdk.relation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.taptap.sdk.relation.R;
import java.lang.NullPointerException;
import java.lang.Override;

/**
 * The emoji panel layout is a single RecyclerView, so the root and inputEmojiPanelRv refer to the
 * same view object.
 */
public final class FragmentInputEmojiPanelBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView inputEmojiPanelRv;

  private FragmentInputEmojiPanelBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView inputEmojiPanelRv) {
    this.rootView = rootView;
    this.inputEmojiPanelRv = inputEmojiPanelRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputEmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the RecyclerView gets no parent layout parameters until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputEmojiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_input_emoji_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputEmojiPanelBinding bind(@NonNull View rootView) {
    // Unlike the other bindings no child lookup happens here; the only check is that a view was
    // passed at all.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Casts the root itself; a root that is not a RecyclerView throws a ClassCastException, and
    // the same reference then fills both fields.
    RecyclerView inputEmojiPanelRv = (RecyclerView) rootView;
    return new FragmentInputEmojiPanelBinding((RecyclerView) rootView, inputEmojiPanelRv);
  }
}
