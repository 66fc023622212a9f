// Written by hand in the form of a generated view binding (layout/fragment_input_emoji.xml).
package com.taptap.sdk.relation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.taptap.sdk.relation.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds the emoji input layout: a RecyclerView for the tab row and a ViewPager2 for the pages,
 * both final fields set once through the private constructor.
 */
public final class FragmentInputEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView inputEmojiTabRv;

  @NonNull
  public final ViewPager2 inputEmojiVp;

  private FragmentInputEmojiBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView inputEmojiTabRv, @NonNull ViewPager2 inputEmojiVp) {
    this.rootView = rootView;
    this.inputEmojiTabRv = inputEmojiTabRv;
    this.inputEmojiVp = inputEmojiVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by the addView below, so bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_input_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputEmojiBinding bind(@NonNull View rootView) {
    int id;
    // Looks up the tab list first, then the pager; the first one missing breaks out, leaving its
    // id in id for the exception message.
    missingId: {
      id = R.id.input_emoji_tab_rv;
      RecyclerView inputEmojiTabRv = rootView.findViewById(id);
      if (inputEmojiTabRv == null) {
        break missingId;
      }

      id = R.id.input_emoji_vp;
      ViewPager2 inputEmojiVp = rootView.findViewById(id);
      if (inputEmojiVp == null) {
        break missingId;
      }

      // Both views exist here; the cast requires the layout root to be a LinearLayout, otherwise a
      // ClassCastException is thrown.
      return new FragmentInputEmojiBinding((LinearLayout) rootView, inputEmojiTabRv, inputEmojiVp);
    }
    // Turns the failing id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
