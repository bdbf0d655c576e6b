/*
 * Wraps an inflated screen layout and holds typed references to its FrameLayout root and fourteen
 * child views: four LottieAnimationViews, four LinearLayouts, a BlurView, a ViewPager2 and four
 * TextViews. Callers either use inflate, which builds the view tree and passes it to bind, or call
 * bind directly on a tree they already have. bind looks up every child by id exactly once, so
 * later code reads the public final fields instead of searching the hierarchy again. If any child
 * cannot be found, bind throws rather than returning a partly filled binding.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.live.wallpapercollage.R;

import eightbitlab.com.blurview.BlurView;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final LottieAnimationView animTab1;

    @NonNull
    public final LottieAnimationView animTab2;

    @NonNull
    public final LottieAnimationView animTab3;

    @NonNull
    public final LottieAnimationView animTab4;

    @NonNull
    public final LinearLayout tabContainer1;

    @NonNull
    public final LinearLayout tabContainer2;

    @NonNull
    public final LinearLayout tabContainer3;

    @NonNull
    public final LinearLayout tabContainer4;

    @NonNull
    public final BlurView blurView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TextView tabLabel1;

    @NonNull
    public final TextView tabLabel2;

    @NonNull
    public final TextView tabLabel3;

    @NonNull
    public final TextView tabLabel4;

    public ActivityMainBinding(@NonNull FrameLayout rootLayout,
            @NonNull LottieAnimationView animTab1, @NonNull LottieAnimationView animTab2,
            @NonNull LottieAnimationView animTab3, @NonNull LottieAnimationView animTab4,
            @NonNull LinearLayout tabContainer1, @NonNull LinearLayout tabContainer2,
            @NonNull LinearLayout tabContainer3, @NonNull LinearLayout tabContainer4,
            @NonNull BlurView blurView, @NonNull ViewPager2 viewPager,
            @NonNull TextView tabLabel1, @NonNull TextView tabLabel2, @NonNull TextView tabLabel3,
            @NonNull TextView tabLabel4) {
        this.rootLayout = rootLayout;
        this.animTab1 = animTab1;
        this.animTab2 = animTab2;
        this.animTab3 = animTab3;
        this.animTab4 = animTab4;
        this.tabContainer1 = tabContainer1;
        this.tabContainer2 = tabContainer2;
        this.tabContainer3 = tabContainer3;
        this.tabContainer4 = tabContainer4;
        this.blurView = blurView;
        this.viewPager = viewPager;
        this.tabLabel1 = tabLabel1;
        this.tabLabel2 = tabLabel2;
        this.tabLabel3 = tabLabel3;
        this.tabLabel4 = tabLabel4;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params come from a container and the root is left
        // detached for the caller to attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so that the returned View is the layout root
        // itself, which bind then casts. A non-null parent is still used by LayoutInflater to
        // build matching layout params.
        View root = inflater.inflate(R.layout.j, parent, false);
        // Attaching happens by hand after inflation. When attachToParent is true, parent must be
        // non-null, otherwise addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed.
        int id;
        missingId: {
            // Lookups run in a fixed order, and each one assigns id before it searches, so the
            // first missing view is the one reported. Example: if l3 and m3 are found but n3 is
            // not, the break leaves id equal to R.id.n3, and the exception names that resource.
            id = R.id.l3;
            // findChildViewById searches rootView's descendants. If a view has this id but a
            // different class, the implicit cast throws ClassCastException before the null check
            // is reached.
            LottieAnimationView animTab1 = ViewBindings.findChildViewById(rootView, id);
            if (animTab1 == null) {
                break missingId;
            }

            id = R.id.m3;
            LottieAnimationView animTab2 = ViewBindings.findChildViewById(rootView, id);
            if (animTab2 == null) {
                break missingId;
            }

            id = R.id.n3;
            LottieAnimationView animTab3 = ViewBindings.findChildViewById(rootView, id);
            if (animTab3 == null) {
                break missingId;
            }

            id = R.id.o3;
            LottieAnimationView animTab4 = ViewBindings.findChildViewById(rootView, id);
            if (animTab4 == null) {
                break missingId;
            }

            id = R.id.R3;
            LinearLayout tabContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer1 == null) {
                break missingId;
            }

            id = R.id.S3;
            LinearLayout tabContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer2 == null) {
                break missingId;
            }

            id = R.id.T3;
            LinearLayout tabContainer3 = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer3 == null) {
                break missingId;
            }

            id = R.id.U3;
            LinearLayout tabContainer4 = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer4 == null) {
                break missingId;
            }

            id = R.id.a4;
            BlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.b4;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.b6;
            TextView tabLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tabLabel1 == null) {
                break missingId;
            }

            id = R.id.B6;
            TextView tabLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tabLabel2 == null) {
                break missingId;
            }

            id = R.id.H6;
            TextView tabLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (tabLabel3 == null) {
                break missingId;
            }

            id = R.id.E7;
            TextView tabLabel4 = ViewBindings.findChildViewById(rootView, id);
            if (tabLabel4 == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null. The root cast throws
            // ClassCastException if the inflated root is not a FrameLayout.
            return new ActivityMainBinding((FrameLayout) rootView, animTab1, animTab2, animTab3,
                    animTab4, tabContainer1, tabContainer2, tabContainer3, tabContainer4, blurView,
                    viewPager, tabLabel1, tabLabel2, tabLabel3, tabLabel4);
        }
        // Runs only after a break, so id is always the first id that was not found, and it is
        // turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
