/*
 * Robolectric tests for the dialog, popup and switch components, driving each through its public
 * builder and asserting on what the user would see. The androidx and platform dialog tests follow
 * the same path: the delegate builds the view, binds the "page" extra into the text and wires the
 * close button to dismiss. The test then clicks close and checks that the dialog and its fragment
 * are gone. The popup test registers a row binder on a list delegate and reads the laid-out rows
 * back. The switch test checks which state changes reach the listener.
 */
package com.taptap.sdk.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.taptap.sdk.components.androidx.dialog.AbstractDelegate;
import com.taptap.sdk.components.androidx.dialog.CommonDialog;
import com.taptap.sdk.components.androidx.dialog.CommonDialogFragment;
import com.taptap.sdk.components.androidx.popupwindow.CommonPopupWindow;
import com.taptap.sdk.components.androidx.popupwindow.ListItemDelegate;
import com.taptap.sdk.components.androidx.toggle.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DialogAndPopupTest {
    /**
     * Ids come from View.generateViewId, so they cannot clash with ids already in the app's
     * layouts; they are instance fields because the delegates and the assertions must share them.
     */
    private final int textId = View.generateViewId();
    private final int closeId = View.generateViewId();

    /** Content of both dialog variants: the "page" extra in a text, and a close button. */
    private View content(LayoutInflater inflater) {
        // Text first and button second; the delegates and assertions find both by id, so the order
        // only fixes how they lie in the layout.
        LinearLayout layout = new LinearLayout(inflater.getContext());
        TextView text = new TextView(inflater.getContext());
        text.setId(textId);
        Button close = new Button(inflater.getContext());
        close.setId(closeId);
        layout.addView(text);
        layout.addView(close);
        return layout;
    }

    /**
     * Dialog and fragment show and dismiss work is posted to the main looper, so each test runs
     * queued tasks before it asserts on the dialog's state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void androidxDialogShowsDelegateViewWithExtrasAndDismisses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array, because the anonymous delegate can only capture effectively final
        // locals but must record that its view was destroyed.
        boolean[] destroyed = {false};
        AbstractDelegate delegate = new AbstractDelegate() {
            @NonNull
            @Override
            public View onCreateView(@NonNull LayoutInflater inflater) {
                return content(inflater);
            }

            @Override
            public void onCreateViewHolder(@NonNull CommonDialog.ViewHolder holder) {
            }

            @Override
            public void onBindHolder(@NonNull CommonDialog dialog, @NonNull CommonDialog.ViewHolder holder, @NonNull Bundle arguments) {
                // The "page" extra put on the builder reaches this method in the arguments bundle,
                // which is how the asserted text is set.
                holder.<TextView>getView(textId).setText(arguments.getString("page"));
                holder.getView(closeId).setOnClickListener(v -> dialog.dismiss());
            }

            @Override
            public void onViewDestroyed() {
                destroyed[0] = true;
            }
        };
        // The width of 600 is checked against the window attributes below; the height is
        // wrap-content and is not asserted.
        new CommonDialogFragment.Builder(activity.getSupportFragmentManager())
                .setDelegate(delegate)
                .putExtras("page", "message_detail")
                .setWidth(600)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build()
                .show();
        idle();

        // The latest shadowed dialog is the one the fragment just showed, and the cast checks that
        // the fragment created a CommonDialog.
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(600, dialog.getWindow().getAttributes().width);
        assertEquals("message_detail", ((TextView) dialog.findViewById(textId)).getText().toString());

        // Clicking close calls the dismiss wired in onBindHolder; after idling, the dialog must be
        // hidden, the delegate told its view is gone and the fragment removed from the manager.
        dialog.findViewById(closeId).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(destroyed[0]);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    /**
     * The platform Activity's getFragmentManager and the framework fragment types are deprecated,
     * so the warning is suppressed for this test only.
     */
    @SuppressWarnings("deprecation")
    @Test
    public void supportDialogShowsDelegateViewWithExtrasAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.taptap.sdk.components.support.dialog.AbstractDelegate delegate =
                new com.taptap.sdk.components.support.dialog.AbstractDelegate() {
            @Override
            public View onCreateView(LayoutInflater inflater) {
                return content(inflater);
            }

            @Override
            public void onCreateViewHolder(com.taptap.sdk.components.support.dialog.CommonDialog.ViewHolder holder) {
            }

            @Override
            public void onBindHolder(com.taptap.sdk.components.support.dialog.CommonDialog dialog,
                                     com.taptap.sdk.components.support.dialog.CommonDialog.ViewHolder holder, Bundle arguments) {
                holder.<TextView>getView(textId).setText(arguments.getString("page"));
                holder.getView(closeId).setOnClickListener(v -> dialog.dismiss());
            }

            @Override
            public void onViewDestroyed() {
            }
        };
        new com.taptap.sdk.components.support.dialog.CommonDialogFragment.Builder(activity.getFragmentManager())
                .setDelegate(delegate)
                .putExtras("page", "user_card")
                .build()
                .show();
        idle();

        com.taptap.sdk.components.support.dialog.CommonDialog dialog =
                (com.taptap.sdk.components.support.dialog.CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("user_card", ((TextView) dialog.findViewById(textId)).getText().toString());
        dialog.findViewById(closeId).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The dismissal must also remove the framework fragment; the assertion looks it up under
        // the tag "CommonDialogFragment".
        assertNull(activity.getFragmentManager().findFragmentByTag("CommonDialogFragment"));
    }

    /**
     * Binds each String item to a bare TextView so the popup test can read row text straight from
     * the list's children.
     */
    private static class RowBinder extends ItemViewBinder<String, RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // create one.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, String item) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    @Test
    public void popupShowsListItemRowsAndDismisses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View anchor = new View(activity);
        // The anchor is set as the content view so it is attached to the activity's window before
        // the popup drops down from it.
        activity.setContentView(anchor);
        CommonPopupWindow popup = new CommonPopupWindow.Builder(activity)
                .setDelegate(new ListItemDelegate.Builder()
                        .use(adapter -> {
                            adapter.register(String.class, new RowBinder());
                            // The use block is a Kotlin lambda returning Unit, so from Java it
                            // must return Unit.INSTANCE.
                            return Unit.INSTANCE;
                        })
                        .setItems(Arrays.asList("设置备注", "取消关注"))
                        .build())
                .setWidth(400)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        popup.showAsDropDown(anchor);
        idle();

        assertTrue(popup.isShowing());
        // The test expects the popup's content view to be the delegate's RecyclerView itself;
        // after idling, both items are laid out as children in list order.
        RecyclerView list = (RecyclerView) popup.getContentView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("设置备注", "取消关注"), rows);
        // Dismiss takes effect at once here, so no idle is needed before the check.
        popup.dismiss();
        assertFalse(popup.isShowing());
    }

    @Test
    public void switchButtonReportsCheckedChangesOnTap() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SwitchButton button = new SwitchButton(activity);
        List<Boolean> reported = new ArrayList<>();
        button.setOnCheckedChangeListener((view, isChecked) -> {
            // The listener must be handed the button it was set on.
            assertSame(button, view);
            reported.add(isChecked);
        });

        // Each tap toggles the state: the first turns it on, the second turns it off, and each is
        // reported.
        button.performClick();
        assertTrue(button.isChecked());
        button.performClick();
        assertFalse(button.isChecked());
        // Setting the state from code (as a list row does when it binds) is not a user change.
        button.setChecked(true);
        assertEquals(Arrays.asList(true, false), reported);
    }
}
