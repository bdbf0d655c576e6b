/*
 * Binds the collage editor layout, which has twenty-two distinct views under a ConstraintLayout
 * root: a toolbar container, a view stub, a canvas and photo container, three stacked images, a
 * LiCoWaStitchingView, four slot frames, a panel with two overlay frames, guidelines, icons, a
 * bottom bar and a title text. bind walks the IDs in one fixed chain of nested null checks and
 * builds the binding only when every view is present. The inflate overloads inflate the layout
 * detached, optionally add it to a parent, and hand the result to bind.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView;

public final class ActivityCollageEditorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final ConstraintLayout canvasContainer;
    /**
     * Holds the same object as root, because bind passes the cast root view for both parameters;
     * the two fields are interchangeable.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final ImageView iconImage1;
    @NonNull
    public final ImageView iconImage2;
    @NonNull
    public final ImageView imageBottom;
    @NonNull
    public final ImageView imageMiddle;
    @NonNull
    public final ImageView imageTop;
    @NonNull
    public final FrameLayout overlayFrame1;
    @NonNull
    public final FrameLayout overlayFrame2;
    @NonNull
    public final ConstraintLayout panelLayout;
    @NonNull
    public final FrameLayout photoContainer;
    @NonNull
    public final FrameLayout slotFrame1;
    @NonNull
    public final FrameLayout slotFrame2;
    @NonNull
    public final FrameLayout slotFrame3;
    @NonNull
    public final FrameLayout slotFrame4;
    @NonNull
    public final LiCoWaStitchingView stitchingView;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayout toolbarContainer;
    @NonNull
    public final TextView titleText;
    /**
     * A ViewStub replaces itself in its parent when inflated, so after inflation this field still
     * refers to the detached stub, not to the inflated content.
     */
    @NonNull
    public final ViewStub viewStub;

    /**
     * Twenty-three positional parameters, many sharing a type: seven FrameLayouts, five ImageViews
     * and four ConstraintLayouts. The compiler cannot catch a swapped pair, so bind's argument
     * order must match this signature exactly.
     */
    public ActivityCollageEditorBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull ViewStub viewStub2, @NonNull ConstraintLayout constraintLayout2, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull LiCoWaStitchingView liCoWaStitchingView, @NonNull FrameLayout frameLayout2, @NonNull FrameLayout frameLayout3, @NonNull FrameLayout frameLayout4, @NonNull FrameLayout frameLayout5, @NonNull ConstraintLayout constraintLayout3, @NonNull FrameLayout frameLayout6, @NonNull FrameLayout frameLayout7, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ConstraintLayout constraintLayout4, @NonNull LinearLayout linearLayout2, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.toolbarContainer = linearLayout;
        this.viewStub = viewStub2;
        this.canvasContainer = constraintLayout2;
        this.photoContainer = frameLayout;
        this.imageTop = imageView;
        this.imageMiddle = imageView2;
        this.imageBottom = imageView3;
        this.stitchingView = liCoWaStitchingView;
        this.slotFrame1 = frameLayout2;
        this.slotFrame2 = frameLayout3;
        this.slotFrame3 = frameLayout4;
        this.slotFrame4 = frameLayout5;
        this.panelLayout = constraintLayout3;
        this.overlayFrame1 = frameLayout6;
        this.overlayFrame2 = frameLayout7;
        this.guidelineStart = guideline;
        this.guidelineEnd = guideline2;
        this.iconImage1 = imageView4;
        this.iconImage2 = imageView5;
        this.contentLayout = constraintLayout4;
        this.bottomBar = linearLayout2;
        this.titleText = textView;
    }

    @NonNull
    public static ActivityCollageEditorBinding bind(@NonNull View view) {
        // Each step reassigns i before its lookup, so a missing view is reported by its own
        // resource name, for example slot_frame3 when only that frame is absent.
        int i = R.id.toolbar_container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.view_stub;
            // The stub itself is bound here, not the layout it will inflate into.
            ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
            if (viewStub != null) {
                i = R.id.canvas_container;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (constraintLayout != null) {
                    // Here photo_container must be a FrameLayout. The collage result layout uses
                    // the same ID for a CardView, so the cast depends on which layout is being
                    // bound.
                    i = R.id.photo_container;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                    if (frameLayout != null) {
                        // The three images are required in top, middle, bottom order.
                        i = R.id.image_top;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = R.id.image_middle;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView2 != null) {
                                i = R.id.image_bottom;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView3 != null) {
                                    // LiCoWaStitchingView is cast directly. If the layout declares
                                    // another class under this ID, the cast throws
                                    // ClassCastException rather than the missing-view
                                    // NullPointerException.
                                    i = R.id.stitching_view;
                                    LiCoWaStitchingView liCoWaStitchingView = (LiCoWaStitchingView) ViewBindings.findChildViewById(view, i);
                                    if (liCoWaStitchingView != null) {
                                        // The four slot frames are checked in order 1 to 4, and
                                        // the first absent one stops the chain.
                                        i = R.id.slot_frame1;
                                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                        if (frameLayout2 != null) {
                                            i = R.id.slot_frame2;
                                            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                            if (frameLayout3 != null) {
                                                i = R.id.slot_frame3;
                                                FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                if (frameLayout4 != null) {
                                                    i = R.id.slot_frame4;
                                                    FrameLayout frameLayout5 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                    if (frameLayout5 != null) {
                                                        // The panel is checked before its two overlay
                                                        // frames.
                                                        i = R.id.panel_layout;
                                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                        if (constraintLayout2 != null) {
                                                            i = R.id.overlay_frame1;
                                                            FrameLayout frameLayout6 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                            if (frameLayout6 != null) {
                                                                i = R.id.overlay_frame2;
                                                                FrameLayout frameLayout7 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                                if (frameLayout7 != null) {
                                                                    // These are the unprefixed guideline_start and
                                                                    // guideline_end, unlike the entrance_ guidelines of
                                                                    // the AI collage entrance layout.
                                                                    i = R.id.guideline_start;
                                                                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                                                                    if (guideline != null) {
                                                                        i = R.id.guideline_end;
                                                                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
                                                                        if (guideline2 != null) {
                                                                            i = R.id.icon_image1;
                                                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                            if (imageView4 != null) {
                                                                                i = R.id.icon_image2;
                                                                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                if (imageView5 != null) {
                                                                                    // The root cast happens midway through the chain,
                                                                                    // after nineteen children are found. A root that is
                                                                                    // not a ConstraintLayout throws ClassCastException
                                                                                    // here, before bottom_bar and editor_title_text are
                                                                                    // checked.
                                                                                    ConstraintLayout constraintLayout3 = (ConstraintLayout) view;
                                                                                    i = R.id.bottom_bar;
                                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                    if (linearLayout2 != null) {
                                                                                        // The title uses editor_title_text, an ID specific
                                                                                        // to this layout.
                                                                                        i = R.id.editor_title_text;
                                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (textView != null) {
                                                                                            // Arguments follow the constructor signature, with
                                                                                            // constraintLayout3 filling both the root and
                                                                                            // contentLayout slots.
                                                                                            return new ActivityCollageEditorBinding(constraintLayout3, linearLayout, viewStub, constraintLayout, frameLayout, imageView, imageView2, imageView3, liCoWaStitchingView, frameLayout2, frameLayout3, frameLayout4, frameLayout5, constraintLayout2, frameLayout6, frameLayout7, guideline, guideline2, imageView4, imageView5, constraintLayout3, linearLayout2, textView);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns i into a
        // package-qualified name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityCollageEditorBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false and attached manually only when z is true, so viewGroup
        // must be non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.activity_collage_editor, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityCollageEditorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Parentless inflation for callers that attach the root themselves.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
