/*
 * Binds the views of R.layout.layout_title_bar into typed final fields: ivBack, tvTitle, ivRight, flHome.
 * inflate inflates the layout and calls bind; bind looks each child up by id and fails on
 * the first one that is absent.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.wallpapercollage.R;

/**
 * Wraps layout_title_bar: a ConstraintLayout root with two ImageViews, a TextView and a
 * FrameLayout. Its fields are final and set only by the private constructor.
 */
public final class LayoutTitleBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final FrameLayout flHome;

    /**
     * Only bind calls this, after all four lookups have succeeded.
     */
    private LayoutTitleBarBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull ImageView ivRight, @NonNull FrameLayout flHome) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivRight = ivRight;
        this.flHome = flHome;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes give no LayoutParams until a caller
        // supplies them on adding it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent resolves the root's LayoutParams. If attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleBarBinding bind(@NonNull View rootView) {
        int id;
        // The four ids are tried in the order iv_back, tv_title, iv_right, fl_home. If iv_right
        // and fl_home are both missing, the message names iv_right, because the search stops at
        // the first null.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.fl_home;
            FrameLayout flHome = ViewBindings.findChildViewById(rootView, id);
            if (flHome == null) {
                break missingId;
            }

            // This cast throws ClassCastException unless the root is a ConstraintLayout.
            return new LayoutTitleBarBinding((ConstraintLayout) rootView, ivBack, tvTitle, ivRight, flHome);
        }
        // Reached only by a break, so id is the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
