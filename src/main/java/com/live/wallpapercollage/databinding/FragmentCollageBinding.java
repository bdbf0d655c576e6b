/*
 * Binds the views of R.layout.fragment_collage into typed final fields: collageRv.
 * inflate inflates the layout and calls bind; bind looks each child up by id and fails on
 * the first one that is absent.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.wallpapercollage.R;

/**
 * A built instance always has both root and collageRv, since bind throws before the constructor
 * when collage_rv is absent.
 */
public final class FragmentCollageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final RecyclerView collageRv;

    private FragmentCollageBinding(@NonNull FrameLayout root, @NonNull RecyclerView collageRv) {
        this.root = root;
        this.collageRv = collageRv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The same FrameLayout that was passed to bind, typed narrower than View.
        return root;
    }

    @NonNull
    public static FragmentCollageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCollageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attaching, so root below is the layout root; addView then
        // places it in parent, which must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_collage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCollageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.collage_rv;
            // The assignment casts the found view to RecyclerView; another widget under collage_rv
            // throws ClassCastException here.
            RecyclerView collageRv = ViewBindings.findChildViewById(rootView, id);
            if (collageRv == null) {
                break missingId;
            }

            // Casting rootView requires the layout root to be a FrameLayout.
            return new FragmentCollageBinding((FrameLayout) rootView, collageRv);
        }
        // The message names collage_rv by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
