/*
 * Binds the views of R.layout.activity_start into typed final fields: lottieView.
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
import com.airbnb.lottie.LottieAnimationView;
import com.live.wallpapercollage.R;

/**
 * Instances come only from bind, which has already found every field's view, so both fields are
 * non-null once built.
 */
public final class ActivityStartBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final LottieAnimationView lottieView;

    private ActivityStartBinding(@NonNull FrameLayout root, @NonNull LottieAnimationView lottieView) {
        this.root = root;
        this.lottieView = lottieView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the layout's root tag are not turned into
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added by hand so that bind gets the layout root, not
        // the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStartBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block past the return, and id still holds
        // the id that was not found.
        missingId: {
            id = R.id.lottie_view;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here instead of the
            // missing-view error.
            return new ActivityStartBinding((FrameLayout) rootView, lottieView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
