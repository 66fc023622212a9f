// Written by hand in the form of a generated view binding (layout/view_portrait_chat_bottom.xml).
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the six views of the chat bottom bar. FragmentPortraitChatBinding.bind builds one from its
 * view with id bottom, so that view must be a LinearLayout holding all six ids.
 */
public final class ViewPortraitChatBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView portraitChatEmojiIcon;

  @NonNull
  public final FrameLayout portraitChatInputActionContainer;

  @NonNull
  public final EditText portraitChatInputEdit;

  @NonNull
  public final ImageView portraitChatMoreActionIcon;

  @NonNull
  public final RecyclerView portraitChatQuickMessageRv;

  @NonNull
  public final TextView portraitChatSendButton;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ViewPortraitChatBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView portraitChatEmojiIcon, @NonNull FrameLayout portraitChatInputActionContainer, @NonNull EditText portraitChatInputEdit, @NonNull ImageView portraitChatMoreActionIcon, @NonNull RecyclerView portraitChatQuickMessageRv, @NonNull TextView portraitChatSendButton) {
    this.rootView = rootView;
    this.portraitChatEmojiIcon = portraitChatEmojiIcon;
    this.portraitChatInputActionContainer = portraitChatInputActionContainer;
    this.portraitChatInputEdit = portraitChatInputEdit;
    this.portraitChatMoreActionIcon = portraitChatMoreActionIcon;
    this.portraitChatQuickMessageRv = portraitChatQuickMessageRv;
    this.portraitChatSendButton = portraitChatSendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPortraitChatBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPortraitChatBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the view is added by addView below. So attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_portrait_chat_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPortraitChatBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break from this labeled block reaches the
    // throw with id set to the first missing view.
    missingId: {
      // Lookups run in field order, emoji icon first and send button last. With several views
      // missing, only the earliest is reported.
      id = R.id.portrait_chat_emoji_icon;
      ImageView portraitChatEmojiIcon = rootView.findViewById(id);
      if (portraitChatEmojiIcon == null) {
        break missingId;
      }

      id = R.id.portrait_chat_input_action_container;
      FrameLayout portraitChatInputActionContainer = rootView.findViewById(id);
      if (portraitChatInputActionContainer == null) {
        break missingId;
      }

      id = R.id.portrait_chat_input_edit;
      EditText portraitChatInputEdit = rootView.findViewById(id);
      if (portraitChatInputEdit == null) {
        break missingId;
      }

      id = R.id.portrait_chat_more_action_icon;
      ImageView portraitChatMoreActionIcon = rootView.findViewById(id);
      if (portraitChatMoreActionIcon == null) {
        break missingId;
      }

      id = R.id.portrait_chat_quick_message_rv;
      RecyclerView portraitChatQuickMessageRv = rootView.findViewById(id);
      if (portraitChatQuickMessageRv == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all six views were found.
      id = R.id.portrait_chat_send_button;
      TextView portraitChatSendButton = rootView.findViewById(id);
      if (portraitChatSendButton == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, else ClassCastException.
      return new ViewPortraitChatBottomBinding((LinearLayout) rootView, portraitChatEmojiIcon, portraitChatInputActionContainer, portraitChatInputEdit, portraitChatMoreActionIcon, portraitChatQuickMessageRv, portraitChatSendButton);
    }
    // When reached through FragmentPortraitChatBinding.bind, this exception leaves that method
    // too. So a missing child of the bottom bar is named here, for example by a name ending in
    // id/portrait_chat_send_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
