/*
 * Binds the views of R.layout.fragment_home into typed final fields: recyclerView.
 * inflate inflates the layout and calls bind; bind looks each child up by id and fails on
 * the first one that is absent.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.wallpapercollage.R;
import com.widget.lib.nestedrecyclerview.ParentRecyclerView;

/**
 * Instances come only from bind, because the constructor is private, so both fields are non-null
 * once an object exists.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ParentRecyclerView recyclerView;

    private FragmentHomeBinding(@NonNull FrameLayout root, @NonNull ParentRecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams, so a caller that
        // adds the root later must supply its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false builds the root's LayoutParams from that
        // parent without adding it, and addView then attaches it. A true attachToParent with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so breaking out of this block reports the view that
        // was missing, named by getResourceName as package:id/name.
        missingId: {
            id = R.id.recycler_view;
            ParentRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException here.
            return new FragmentHomeBinding((FrameLayout) rootView, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
