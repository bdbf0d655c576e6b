/*
 * Maps the layout R.layout.Q0 onto its LinearLayout root and two RecyclerViews found by id. The
 * inflate overloads create the view tree and hand it to bind, which checks both children in order
 * before constructing the immutable binding. The fields are final and non-null once construction
 * succeeds.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class LayoutAllInOneBackgroundPickerBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerView2;

    @NonNull
    public static LayoutAllInOneBackgroundPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for callers without a container. The root is inflated detached and keeps
        // default layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAllInOneBackgroundPickerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached even when attaching is requested, so that bind receives
        // the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.Q0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public LayoutAllInOneBackgroundPickerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.recyclerView2 = recyclerView2;
    }

    @NonNull
    public static LayoutAllInOneBackgroundPickerBinding bind(@NonNull View rootView) {
        // The lookups run M4 first, then V4. A null result skips straight to the throw below with
        // id still holding the id that failed.
        int id = R.id.M4;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.V4;
            RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView2 != null) {
                return new LayoutAllInOneBackgroundPickerBinding((LinearLayout) rootView, recyclerView, recyclerView2);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Any missing child ends construction with a NullPointerException, so callers never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
