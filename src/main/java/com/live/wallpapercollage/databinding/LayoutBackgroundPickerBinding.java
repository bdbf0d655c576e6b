/*
 * Binds R.layout.S0, which has a ConstraintLayout root, to a FrameLayout, two TextViews and a
 * ViewPager2. Inflation always goes through bind. bind performs four ordered child lookups and
 * builds the binding only when all four succeed. Otherwise it throws, naming the first id it could
 * not find.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.live.wallpapercollage.R;

public final class LayoutBackgroundPickerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final ViewPager2 viewPager2;

    @NonNull
    public static LayoutBackgroundPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets default layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBackgroundPickerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so inflate returns the new root. The parent is used only
        // for layout params until addView runs. Calling with attachToParent true and a null parent
        // throws there.
        View root = inflater.inflate(R.layout.S0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public LayoutBackgroundPickerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.textView = textView;
        this.textView2 = textView2;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    public static LayoutBackgroundPickerBinding bind(@NonNull View rootView) {
        // Lookup order is C1, T5, U5, K7. id is reassigned before each step, so it always names
        // the view whose lookup is being checked.
        int id = R.id.C1;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            id = R.id.T5;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                id = R.id.U5;
                TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                if (textView2 != null) {
                    id = R.id.K7;
                    ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
                    if (viewPager2 != null) {
                        // The root must be a ConstraintLayout, or the cast throws
                        // ClassCastException before the binding exists.
                        return new LayoutBackgroundPickerBinding((ConstraintLayout) rootView, frameLayout, textView, textView2, viewPager2);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id is the first missing view, and the later
        // ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
