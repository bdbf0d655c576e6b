/*
 * Binds a LinearLayout-rooted layout made of a TabLayout, a ViewPager2 and an included title bar,
 * the last wrapped in a LayoutTitleBarBinding. Creation goes through inflate, which delegates to
 * bind. bind resolves each child once, in the order tab layout, pager, title bar, and throws on
 * the first one it cannot find. The binding only holds references and sets up no listeners or
 * adapters between the views.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.live.wallpapercollage.R;

public final class ActivityMyFenreLioBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final LayoutTitleBarBinding titleBar;

    public ActivityMyFenreLioBinding(@NonNull LinearLayout rootLayout,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
            @NonNull LayoutTitleBarBinding titleBar) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityMyFenreLioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyFenreLioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root for that
        // container, while attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.m, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyFenreLioBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.l5;
            // A missing TabLayout stops the search here, so id stays R.id.l5 and the later lookups
            // never run.
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.n5;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.H5;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The included view is wrapped only after both direct children are found, so the
            // nested bind runs only on a tree that passed those checks.
            LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

            return new ActivityMyFenreLioBinding((LinearLayout) rootView, tabLayout, viewPager,
                    binding_titleBar);
        }
        // The message names whichever of l5, n5 or H5 failed first; ids after the failing one are
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
