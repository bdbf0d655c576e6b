/*
 * Binds the photo booth template chooser layout: a LinearLayout root holding a RecyclerView of
 * templates and an included title bar. bind looks up the list first and then the title bar
 * include, and throws naming whichever ID is missing first. The inflate overloads inflate the
 * layout and delegate to bind.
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

public final class ActivityChoosePrivaRioTemplateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    /**
     * Bound from the content_list ID, the same ID the collage result layout uses for its own list.
     */
    @NonNull
    public final RecyclerView templateList;
    @NonNull
    public final LayoutTitleBarBinding titleBar;

    public ActivityChoosePrivaRioTemplateBinding(@NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull LayoutTitleBarBinding layoutTitleBarBinding) {
        this.root = linearLayout;
        this.templateList = recyclerView;
        this.titleBar = layoutTitleBarBinding;
    }

    @NonNull
    public static ActivityChoosePrivaRioTemplateBinding bind(@NonNull View view) {
        int i = R.id.content_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            i = R.id.template_title_bar;
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                // The title bar binding is created inline only after both lookups succeed, and the
                // root is cast to LinearLayout.
                return new ActivityChoosePrivaRioTemplateBinding((LinearLayout) view, recyclerView, LayoutTitleBarBinding.bind(findChildViewById));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityChoosePrivaRioTemplateBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated detached and added by hand only when z is true, so viewGroup must be non-null
        // in that case.
        View inflate = layoutInflater.inflate(R.layout.activity_choose_photo_booth_template, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityChoosePrivaRioTemplateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
