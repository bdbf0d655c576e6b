/*
 * Binds the views of R.layout.layout_tab_rv_picker into typed final fields: tabLayout, recyclerView, frameLayout.
 * inflate inflates the layout and calls bind; bind looks each child up by id and fails on
 * the first one that is absent.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.live.wallpapercollage.R;

/**
 * Wraps layout_tab_rv_picker, a LinearLayout holding a tab strip, a list and a frame. Every field
 * is set once in the constructor and never changes.
 */
public final class LayoutTabRvPickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Only bind calls this, with views it has already found.
     */
    private LayoutTabRvPickerBinding(@NonNull LinearLayout root, @NonNull TabLayout tabLayout, @NonNull RecyclerView recyclerView, @NonNull FrameLayout frameLayout) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutTabRvPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching: the root's XML layout_ attributes are dropped, so the
        // caller must give LayoutParams when adding it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTabRvPickerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's LayoutParams; the root joins the parent only
        // through addView below.
        View root = inflater.inflate(R.layout.layout_tab_rv_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTabRvPickerBinding bind(@NonNull View rootView) {
        int id;
        // The order tab_layout, recycler_view, frame_layout decides which id the exception names
        // when more than one view is missing. The recycler_view id is also used by other layouts,
        // but the lookup covers only rootView's own subtree, so it finds this layout's list.
        missingId: {
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout's root is a LinearLayout.
            return new LayoutTabRvPickerBinding((LinearLayout) rootView, tabLayout, recyclerView, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
