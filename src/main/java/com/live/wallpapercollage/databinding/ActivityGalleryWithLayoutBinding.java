/*
 * Binds the layout R.layout.i, which has a CoordinatorLayout at its root, to six typed child
 * references. inflate builds the tree and passes its root to bind. bind finds each child by id in
 * a fixed order, stops at the first one missing and throws a NullPointerException naming it. Only
 * when every lookup succeeds does bind call the constructor, so the final fields of a bound
 * instance are all non-null.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AnchoredBottomFloatLayout;

public final class ActivityGalleryWithLayoutBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final HorizontalScrollView horizontalScrollView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linearLayout;
    /**
     * Custom layout found under R.id.n4. This class only looks it up and stores it.
     */
    @NonNull
    public final AnchoredBottomFloatLayout bottomFloatLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public static ActivityGalleryWithLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryWithLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params. attachToRoot is false so the layout's own
        // root is returned and can be cast by bind.
        View root = inflater.inflate(R.layout.i, parent, false);
        // Requires a non-null parent when true. The root is attached before bind, so it remains in
        // parent even if bind then throws.
        if(attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Stores the views as given without null checks. Only instances from bind carry the non-null
     * guarantee.
     */
    public ActivityGalleryWithLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull AnchoredBottomFloatLayout bottomFloatLayout, @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView) {
        super();
        this.rootView = rootView;
        this.horizontalScrollView = horizontalScrollView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.bottomFloatLayout = bottomFloatLayout;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityGalleryWithLayoutBinding bind(@NonNull View view) {
        // id always names the lookup in progress. For example, if R.id.o4 is absent, the first
        // four views are found and the exception names o4.
        int id = R.id.R1;
        // Only the descendants of view are searched, so the root itself never matches an id.
        HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(view, id);
        if(horizontalScrollView != null) {
            id = R.id.I2;
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if(imageView != null) {
                id = R.id.N3;
                LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
                if(linearLayout != null) {
                    id = R.id.n4;
                    AnchoredBottomFloatLayout bottomFloatLayout = ViewBindings.findChildViewById(view, id);
                    if(bottomFloatLayout != null) {
                        id = R.id.o4;
                        FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
                        if(frameLayout != null) {
                            id = R.id.R4;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                            if(recyclerView != null) {
                                // Reached only with all six children present. The root is cast to
                                // CoordinatorLayout here, and a root of another type throws
                                // ClassCastException.
                                return new ActivityGalleryWithLayoutBinding(((CoordinatorLayout)view), horizontalScrollView, imageView, linearLayout, bottomFloatLayout, frameLayout, recyclerView);
                            }
                        }
                    }
                }
            }
        }

        // The message uses the resource name of the id whose lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
