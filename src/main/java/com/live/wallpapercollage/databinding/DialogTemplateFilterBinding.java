/*
 * Binds the views of R.layout.dialog_template_filter into typed final fields: mask, previewImage, firstContainer, secondContainer, rvTemplate.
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
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.wallpapercollage.R;

/**
 * The root is a FrameLayout, and the five child views are found under it by id and kept as typed
 * fields.
 */
public final class DialogTemplateFilterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final View mask;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final LinearLayout firstContainer;
    @NonNull
    public final LinearLayout secondContainer;
    @NonNull
    public final RecyclerView rvTemplate;

    /**
     * Only bind calls this, after all five lookups have returned views.
     */
    private DialogTemplateFilterBinding(@NonNull FrameLayout root, @NonNull View mask, @NonNull ImageView previewImage, @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer, @NonNull RecyclerView rvTemplate) {
        this.root = root;
        this.mask = mask;
        this.previewImage = previewImage;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.rvTemplate = rvTemplate;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogTemplateFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTemplateFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach argument of LayoutInflater.inflate is false even when attaching, because
        // inflating with true would return parent instead of the layout root that bind needs.
        View root = inflater.inflate(R.layout.dialog_template_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTemplateFilterBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, on a break, it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.mask;
            // mask is kept as a plain View, so any view type with this id satisfies the lookup.
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.preview_image;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.first_container;
            // first_container and second_container must both be LinearLayouts; another view type
            // under either id throws ClassCastException at the assignment.
            LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = R.id.second_container;
            LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = R.id.rv_template;
            // rv_template is the last lookup, so it is reported missing only when all four earlier
            // ids were found.
            RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
            if (rvTemplate == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a FrameLayout, matching the root field.
            return new DialogTemplateFilterBinding((FrameLayout) rootView, mask, previewImage, firstContainer, secondContainer, rvTemplate);
        }
        // Reached only by a break; getResourceName turns the stored id into its full name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
