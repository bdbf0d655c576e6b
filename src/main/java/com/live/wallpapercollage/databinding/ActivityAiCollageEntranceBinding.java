/*
 * Binds the AI collage entrance layout: three Lottie animation views, an overlay view, a frame
 * container, two guidelines and a title text, under a ConstraintLayout root. bind checks each
 * required child in turn inside nested null checks and throws a NullPointerException naming the
 * first missing ID; otherwise it builds the binding in one step. Both inflate overloads funnel
 * into bind, so every instance has all of its fields non-null.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.live.wallpapercollage.R;

public final class ActivityAiCollageEntranceBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animationView1;
    @NonNull
    public final LottieAnimationView animationView2;
    @NonNull
    public final LottieAnimationView animationView3;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ConstraintLayout root;
    /**
     * Typed only as View, so callers get no subclass behaviour without a cast.
     */
    @NonNull
    public final View overlayView;
    @NonNull
    public final TextView titleText;

    /**
     * Parameters arrive in a fixed positional order that differs from the field declaration order.
     * The three animation views share one type and the two guidelines share another, so swapping
     * them in bind would still compile yet wire the wrong views.
     */
    public ActivityAiCollageEntranceBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LottieAnimationView lottieAnimationView, @NonNull LottieAnimationView lottieAnimationView2, @NonNull LottieAnimationView lottieAnimationView3, @NonNull View view, @NonNull FrameLayout frameLayout, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.animationView1 = lottieAnimationView;
        this.animationView2 = lottieAnimationView2;
        this.animationView3 = lottieAnimationView3;
        this.overlayView = view;
        this.frameContainer = frameLayout;
        this.guidelineStart = guideline;
        this.guidelineEnd = guideline2;
        this.titleText = textView;
    }

    @NonNull
    public static ActivityAiCollageEntranceBinding bind(@NonNull View view) {
        // Lookups start with animation_view1, 2 and 3. If animation_view2 is absent, i still holds
        // that ID when control falls through to the throw, so the message names animation_view2.
        int i = R.id.animation_view1;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
        if (lottieAnimationView != null) {
            i = R.id.animation_view2;
            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
            if (lottieAnimationView2 != null) {
                i = R.id.animation_view3;
                LottieAnimationView lottieAnimationView3 = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                if (lottieAnimationView3 != null) {
                    i = R.id.overlay_view;
                    View findChildViewById = ViewBindings.findChildViewById(view, i);
                    if (findChildViewById != null) {
                        i = R.id.frame_container;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                        if (frameLayout != null) {
                            // These guideline IDs carry the entrance_ prefix, separate from the
                            // guideline_start and guideline_end IDs the collage editor binds, so
                            // renaming them in the layout means updating these references.
                            i = R.id.entrance_guideline_start;
                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                            if (guideline != null) {
                                i = R.id.entrance_guideline_end;
                                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
                                if (guideline2 != null) {
                                    i = R.id.entrance_title_text;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        // The root view is cast to ConstraintLayout only after
                                        // every child is found; a different root type throws
                                        // ClassCastException here.
                                        return new ActivityAiCollageEntranceBinding((ConstraintLayout) view, lottieAnimationView, lottieAnimationView2, lottieAnimationView3, findChildViewById, frameLayout, guideline, guideline2, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityAiCollageEntranceBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing false to the inflater and adding the view by hand keeps the returned view equal
        // to the layout root, which bind needs. Calling with z true and a null viewGroup throws.
        View inflate = layoutInflater.inflate(R.layout.activity_ai_collage_entrance, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityAiCollageEntranceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience form for callers that attach the root themselves, for example through
        // setContentView.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
