/*
 * Binds the views of R.layout.layout_smart_refresh_recyclerview into typed final fields: recyclerView.
 * inflate inflates the layout and calls bind; bind looks each child up by id and fails on
 * the first one that is absent.
 * The root is also the refreshLayout.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.wallpapercollage.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * root and refreshLayout hold the same SmartRefreshLayout object, so refresh calls may go through
 * either field.
 */
public final class LayoutSmartRefreshRecyclerviewBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout root;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private LayoutSmartRefreshRecyclerviewBinding(@NonNull SmartRefreshLayout root, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutSmartRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root's layout_ attributes give no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSmartRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView below throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_smart_refresh_recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSmartRefreshRecyclerviewBinding bind(@NonNull View rootView) {
        int id;
        // Only recycler_view is looked up. findChildViewById searches the views below rootView and
        // not rootView itself, so the refresh layout at the root comes from the cast instead of a
        // lookup.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Both casts apply to the same rootView. A root of any other type throws
            // ClassCastException before the binding is built.
            return new LayoutSmartRefreshRecyclerviewBinding((SmartRefreshLayout) rootView, (SmartRefreshLayout) rootView, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
