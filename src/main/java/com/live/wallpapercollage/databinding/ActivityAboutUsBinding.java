/*
 * Binds the about-us layout's views into typed final fields, so callers avoid repeated lookups.
 * Callers either use an inflate overload, which then calls bind, or pass an already inflated root
 * straight to bind. bind resolves each required child in a fixed order and fails on the first one
 * that is absent. getRoot returns the LinearLayout root, for setContentView or for adding to a
 * parent.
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
import com.quanotra.photoeditor.widget.StatusBarAutoSpace;

public final class ActivityAboutUsBinding implements ViewBinding {
    @NonNull
    public final TextView aboutText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final StatusBarAutoSpace statusBarSpace;
    @NonNull
    public final LayoutTitleBarBinding titleBar;

    public ActivityAboutUsBinding(@NonNull LinearLayout linearLayout, @NonNull LayoutTitleBarBinding layoutTitleBarBinding, @NonNull ImageView imageView, @NonNull StatusBarAutoSpace statusBarAutoSpace, @NonNull TextView textView) {
        this.root = linearLayout;
        this.titleBar = layoutTitleBarBinding;
        this.logoImage = imageView;
        this.statusBarSpace = statusBarAutoSpace;
        this.aboutText = textView;
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View view) {
        // i is reassigned before every lookup, so when a view is missing the thrown message names
        // exactly the ID that failed, for example about_title_bar when the include is absent.
        int i = R.id.about_title_bar;
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            LayoutTitleBarBinding bind = LayoutTitleBarBinding.bind(findChildViewById);
            i = R.id.logo_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.status_bar_space;
                StatusBarAutoSpace statusBarAutoSpace = (StatusBarAutoSpace) ViewBindings.findChildViewById(view, i);
                if (statusBarAutoSpace != null) {
                    i = R.id.about_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        // The root itself is cast to LinearLayout; a layout whose top element is
                        // another type fails here with a ClassCastException.
                        return new ActivityAboutUsBinding((LinearLayout) view, bind, imageView, statusBarAutoSpace, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false so that bind always receives the inflated layout
        // itself; when z is true, viewGroup must be non-null because it is then used to add the
        // view.
        View inflate = layoutInflater.inflate(R.layout.activity_about_us, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the caller attaches the returned root itself.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
