/*
 * Binds a FrameLayout-rooted layout that contains a RecyclerView and an included title bar wrapped
 * in a nested LayoutTitleBarBinding. It follows the same inflate-then-bind path as the other
 * bindings: the tree is inflated detached, added to a parent only on request, and then searched
 * once by id, throwing on the first child that is absent.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class ActivityMyDraftsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LayoutTitleBarBinding titleBar;

    public ActivityMyDraftsBinding(@NonNull FrameLayout rootLayout,
            @NonNull RecyclerView recyclerView, @NonNull LayoutTitleBarBinding titleBar) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityMyDraftsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyDraftsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent reaches addView on null, so callers that attach
        // must supply a parent.
        View root = inflater.inflate(R.layout.l, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyDraftsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The RecyclerView is looked up first, so if both it and the title bar are absent, the
            // exception names R.id.N4.
            id = R.id.N4;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.H5;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // With the title bar's binding nested here, callers reach its children through
            // titleBar's fields. Any exception LayoutTitleBarBinding.bind throws propagates out of
            // this method unchanged.
            LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

            // The cast requires the layout root to be a FrameLayout, which matches getRoot's
            // return type.
            return new ActivityMyDraftsBinding((FrameLayout) rootView, recyclerView,
                    binding_titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
