/*
 * Maps R.layout.V0 to typed references: its LinearLayout root, an ObservableScrollView, six
 * ImageViews, an inner LinearLayout and a TextView. Inflation always ends in bind. bind checks
 * nine child ids in a fixed nested order and constructs the binding only after all nine are found.
 * The first id that yields null is reported in the thrown exception, and the rest are skipped.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.common.ObservableScrollView;

public final class LayoutCollageSectionBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ObservableScrollView observableScrollView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public static LayoutCollageSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the root detached with default
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCollageSectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate is always called with attachToRoot false so it returns the new root itself. The
        // parent, when given, only supplies layout params until the manual addView. A true flag
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.V0, parent, false);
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

    /**
     * Arguments are stored in the order bind passes them. The six ImageView parameters share a
     * type, so reordering them still compiles but points fields at the wrong views.
     */
    public LayoutCollageSectionBinding(@NonNull LinearLayout rootView, @NonNull ObservableScrollView observableScrollView, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = rootView;
        this.observableScrollView = observableScrollView;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.linearLayout = linearLayout;
        this.textView = textView;
    }

    @NonNull
    public static LayoutCollageSectionBinding bind(@NonNull View rootView) {
        // Lookup order is T1, X1, Y1, Z1, a2, b2, c2, y3, then X5. id is reassigned just before
        // each lookup, so at the throw it always holds the id of the lookup that returned null.
        // For example, if a2 is missing, the message names a2, and b2 through X5 are never
        // searched.
        int id = R.id.T1;
        ObservableScrollView observableScrollView = ViewBindings.findChildViewById(rootView, id);
        if (observableScrollView != null) {
            id = R.id.X1;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.Y1;
                ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
                if (imageView2 != null) {
                    id = R.id.Z1;
                    ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
                    if (imageView3 != null) {
                        id = R.id.a2;
                        ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
                        if (imageView4 != null) {
                            id = R.id.b2;
                            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
                            if (imageView5 != null) {
                                id = R.id.c2;
                                ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
                                if (imageView6 != null) {
                                    id = R.id.y3;
                                    LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (linearLayout != null) {
                                        id = R.id.X5;
                                        TextView textView = ViewBindings.findChildViewById(rootView, id);
                                        if (textView != null) {
                                            // Reached only after all nine lookups succeeded. The
                                            // root must be a LinearLayout, or this cast throws
                                            // ClassCastException.
                                            return new LayoutCollageSectionBinding((LinearLayout) rootView, observableScrollView, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, linearLayout, textView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // All nine nested failures fall through to this single throw, so a binding is never
        // returned with a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
