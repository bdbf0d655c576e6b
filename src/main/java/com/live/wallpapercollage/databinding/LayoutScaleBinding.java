/*
 * Binds the views of R.layout.layout_scale into typed final fields: frameLayout, imageView, primaryText, secondaryText.
 * inflate inflates the layout and calls bind; bind looks each child up by id and fails on
 * the first one that is absent.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.wallpapercollage.R;

/**
 * Wraps layout_scale with a LinearLayout root and four bound children. The private constructor
 * leaves bind as the only way to build one, so no field can be null.
 */
public final class LayoutScaleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    /**
     * Only bind calls this, and only after all four lookups have returned a view.
     */
    private LayoutScaleBinding(@NonNull LinearLayout root, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutScaleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from its XML layout_ attributes; use the
        // three-argument form when the parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutScaleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's LayoutParams here; attaching is left to
        // addView so that both branches end in the same bind call.
        View root = inflater.inflate(R.layout.layout_scale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutScaleBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order A1, image_view, primary_text, secondary_text, and the first
        // null stops the search. With image_view and secondary_text both absent, the exception
        // names image_view and never reaches secondary_text.
        missingId: {
            id = R.id.A1;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // All children were found, but the root must also be a LinearLayout or this cast
            // throws ClassCastException.
            return new LayoutScaleBinding((LinearLayout) rootView, frameLayout, imageView, primaryText, secondaryText);
        }
        // The message joins the fixed text with the full resource name of the id left in id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
