// Written by hand in the form of a generated view binding (layout/fragment_input_dialog.xml).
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
import androidx.viewbinding.ViewBinding;
import com.taptap.sdk.relation.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the six child views of fragment_input_dialog as final fields, set once through the private
 * constructor and never reassigned, so callers reach them without repeated lookups.
 */
public final class FragmentInputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout inputDialogActionContainer;

  @NonNull
  public final ImageView inputDialogAddEmoji;

  @NonNull
  public final ImageView inputDialogAddWidget;

  @NonNull
  public final LinearLayout inputDialogInputContainer;

  @NonNull
  public final TextView inputDialogSendButton;

  @NonNull
  public final EditText inputDialogText;

  private FragmentInputDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout inputDialogActionContainer, @NonNull ImageView inputDialogAddEmoji, @NonNull ImageView inputDialogAddWidget, @NonNull LinearLayout inputDialogInputContainer, @NonNull TextView inputDialogSendButton, @NonNull EditText inputDialogText) {
    this.rootView = rootView;
    this.inputDialogActionContainer = inputDialogActionContainer;
    this.inputDialogAddEmoji = inputDialogAddEmoji;
    this.inputDialogAddWidget = inputDialogAddWidget;
    this.inputDialogInputContainer = inputDialogInputContainer;
    this.inputDialogSendButton = inputDialogSendButton;
    this.inputDialogText = inputDialogText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout the layout was inflated into, the view a caller places on screen.
    return rootView;
  }

  @NonNull
  public static FragmentInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no parent
    // layout parameters until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; the parent only supplies
    // layout parameters, and the addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so a failure can name exactly that view.
    int id;
    // Labeled block: lookups run in field order and the first null result breaks out to the throw
    // below; reaching the return means all six views were found.
    missingId: {
      id = R.id.input_dialog_action_container;
      FrameLayout inputDialogActionContainer = rootView.findViewById(id);
      if (inputDialogActionContainer == null) {
        break missingId;
      }

      id = R.id.input_dialog_add_emoji;
      ImageView inputDialogAddEmoji = rootView.findViewById(id);
      if (inputDialogAddEmoji == null) {
        break missingId;
      }

      id = R.id.input_dialog_add_widget;
      ImageView inputDialogAddWidget = rootView.findViewById(id);
      if (inputDialogAddWidget == null) {
        break missingId;
      }

      id = R.id.input_dialog_input_container;
      LinearLayout inputDialogInputContainer = rootView.findViewById(id);
      if (inputDialogInputContainer == null) {
        break missingId;
      }

      id = R.id.input_dialog_send_button;
      TextView inputDialogSendButton = rootView.findViewById(id);
      if (inputDialogSendButton == null) {
        break missingId;
      }

      id = R.id.input_dialog_text;
      EditText inputDialogText = rootView.findViewById(id);
      if (inputDialogText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; another root type throws a
      // ClassCastException here.
      return new FragmentInputDialogBinding((LinearLayout) rootView, inputDialogActionContainer, inputDialogAddEmoji, inputDialogAddWidget, inputDialogInputContainer, inputDialogSendButton, inputDialogText);
    }
    // For example, if input_dialog_send_button is absent, the first four lookups pass, id still
    // holds the fifth, and the message ends with its name in the form
    // package:id/input_dialog_send_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
