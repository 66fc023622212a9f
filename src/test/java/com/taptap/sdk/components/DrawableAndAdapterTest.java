/*
 * Robolectric tests for the drawable builders and the list adapter's diffing. The corner and
 * state-list builders write into a platform drawable passed to their constructors, and the tests
 * read the result back through the platform getters. The diff test runs DiffExtKt.calculateDiff
 * between the adapter's list and a new one. It checks both the list that results and the exact
 * order of observer events.
 */
package com.taptap.sdk.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taptap.sdk.components.androidx.adapter.core.DefaultViewModel;
import com.taptap.sdk.components.androidx.adapter.core.ListAdapter;
import com.taptap.sdk.components.androidx.adapter.core.SameModel;
import com.taptap.sdk.components.androidx.adapter.diff.DiffExtKt;
import com.taptap.sdk.components.androidx.kdrawable.KStateListDrawableBuilder;
import com.taptap.sdk.components.androidx.kdrawable.corners.KCornersBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class DrawableAndAdapterTest {

    @Test
    public void cornersTakeEachCornerElseTheSharedRadius() {
        GradientDrawable target = new GradientDrawable();
        KCornersBuilder corners = new KCornersBuilder(target);
        // The shared radius of 8 fills every corner that has no usable value of its own. Top-left
        // sets 16, and the negative bottom-right is expected to fall back to 8.
        corners.setRadius(8f);
        corners.setTopLeft(16f);
        corners.setBottomRight(-1f);
        corners.build();
        // Platform radii come as x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. So 16,16 is the top-left corner and all the others are 8.
        assertArrayEquals(new float[]{16f, 16f, 8f, 8f, 8f, 8f, 8f, 8f}, target.getCornerRadii(), 0f);
    }

    @Test
    public void stateListPicksThePressedDrawable() {
        Drawable pressed = new ColorDrawable(0xFFFF0000);
        Drawable normal = new ColorDrawable(0xFF0000FF);
        StateListDrawable target = new StateListDrawable();
        KStateListDrawableBuilder states = new KStateListDrawableBuilder(target);
        states.pressedState(() -> pressed);
        states.defaultState(() -> normal);

        // Pressed plus enabled must select the pressed drawable, and enabled alone must fall
        // through to the default.
        target.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
        assertSame(pressed, target.getCurrent());
        target.setState(new int[]{android.R.attr.state_enabled});
        assertSame(normal, target.getCurrent());
    }

    /**
     * A SameModel whose uniqueId marks identity while equals also compares the title. The same id
     * with a new title therefore counts as the same item with changed content.
     */
    private static final class Row implements SameModel {
        private String uniqueId;
        private final String title;

        Row(String uniqueId, String title) {
            this.uniqueId = uniqueId;
            this.title = title;
        }

        @Override
        public String getUniqueId() {
            return uniqueId;
        }

        @Override
        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Row && ((Row) o).uniqueId.equals(uniqueId) && ((Row) o).title.equals(title);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uniqueId, title);
        }
    }

    private static List<DefaultViewModel<? extends SameModel>> rows(Row... rows) {
        List<DefaultViewModel<? extends SameModel>> list = new ArrayList<>();
        for (Row row : rows) {
            // The layout id only satisfies DefaultViewModel; the diff under test does not depend
            // on it.
            list.add(new DefaultViewModel<>(android.R.layout.simple_list_item_1, row));
        }
        return list;
    }

    @Test
    public void diffReplacesItemsAndNotifiesEachChange() {
        // The list is copied into a fresh ArrayList so the adapter can replace its items during
        // the diff.
        ListAdapter adapter = new ListAdapter(new ArrayList<>(rows(new Row("a", "A"), new Row("b", "B"), new Row("c", "C"))));
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                events.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start + "+" + count);
            }
        });

        // Old a,b,c becomes a(A2),c,d: a keeps its id but changes title, b disappears and d is
        // new.
        List<DefaultViewModel<? extends SameModel>> next = rows(new Row("a", "A2"), new Row("c", "C"), new Row("d", "D"));
        DiffExtKt.calculateDiff(adapter, next);

        assertEquals(next, adapter.getDataList());
        // Updates are expected last position first. d is inserted at 3, after c in the
        // still-unchanged list a,b,c. Next, b is removed at 1. Finally a is changed at 0. Each
        // event covers one item.
        assertEquals(Arrays.asList("inserted 3+1", "removed 1+1", "changed 0+1"), events);
    }
}
