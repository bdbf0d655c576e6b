/*
 * Binds R.layout.T0, whose root is a FrameLayout, and looks up no child views. The binding only
 * exposes that root.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.live.wallpapercollage.R;

public final class LayoutBatchReplaceBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public static LayoutBatchReplaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBatchReplaceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching and then added by hand when requested, so bind
        // gets the root and not the parent.
        View root = inflater.inflate(R.layout.T0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    public LayoutBatchReplaceBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LayoutBatchReplaceBinding bind(@NonNull View rootView) {
        // No child lookup touches rootView here, and casting null succeeds in Java. Without this
        // check, a null root would produce a binding whose rootView is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new LayoutBatchReplaceBinding((FrameLayout) rootView);
    }
}
