/*
 * Binds a ConstraintLayout-rooted editing layout with more than twenty typed children: two
 * LinearLayout bars, ImageView icons, FrameLayout panels and slots, nested ConstraintLayouts, two
 * Guidelines, a ViewStub, a LiCoWaStitchingView and a TextView. inflate builds the tree, and bind
 * walks a fixed list of ids, stops at the first absent view and throws with its resource name.
 * Unlike the other children, overlayLayout is not looked up: it is the root view itself, so
 * overlayLayout and rootLayout end up as the same object. Guidelines and the ViewStub are bound
 * like ordinary views, so they must be present in the tree when bind runs.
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView;

public final class ActivityPrivaRioEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout bottomBar;

    /**
     * Holds the ViewStub as it was found at bind time. Once a stub is inflated, the platform
     * replaces it in the hierarchy, and this reference no longer points at a view in the tree.
     */
    @NonNull
    public final ViewStub stub;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout previewFrame;

    @NonNull
    public final ImageView toolIcon1;

    @NonNull
    public final ImageView toolIcon2;

    @NonNull
    public final ImageView toolIcon3;

    @NonNull
    public final LiCoWaStitchingView stitchingView;

    @NonNull
    public final FrameLayout panelFrame1;

    @NonNull
    public final FrameLayout panelFrame2;

    @NonNull
    public final FrameLayout panelFrame3;

    @NonNull
    public final FrameLayout panelFrame4;

    @NonNull
    public final ConstraintLayout panelLayout1;

    @NonNull
    public final ConstraintLayout panelLayout2;

    @NonNull
    public final FrameLayout slotFrame1;

    @NonNull
    public final FrameLayout slotFrame2;

    /**
     * Guideline is a ConstraintLayout helper view that is not drawn. It is bound like any child
     * and must exist in the layout, or bind throws.
     */
    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView cornerIcon1;

    @NonNull
    public final ImageView cornerIcon2;

    /**
     * Refers to the same ConstraintLayout as rootLayout, because bind passes the root for both
     * parameters.
     */
    @NonNull
    public final ConstraintLayout overlayLayout;

    @NonNull
    public final LinearLayout footerBar;

    @NonNull
    public final TextView titleText;

    /**
     * Takes the views in the order bind finds them, with overlayLayout placed after cornerIcon2.
     * Swapping two arguments of the same type, such as the four FrameLayout panels, would still
     * compile but would store the wrong views in the fields.
     */
    public ActivityPrivaRioEditBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout bottomBar, @NonNull ViewStub stub,
            @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout previewFrame,
            @NonNull ImageView toolIcon1, @NonNull ImageView toolIcon2,
            @NonNull ImageView toolIcon3, @NonNull LiCoWaStitchingView stitchingView,
            @NonNull FrameLayout panelFrame1, @NonNull FrameLayout panelFrame2,
            @NonNull FrameLayout panelFrame3, @NonNull FrameLayout panelFrame4,
            @NonNull ConstraintLayout panelLayout1, @NonNull ConstraintLayout panelLayout2,
            @NonNull FrameLayout slotFrame1, @NonNull FrameLayout slotFrame2,
            @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
            @NonNull ImageView cornerIcon1, @NonNull ImageView cornerIcon2,
            @NonNull ConstraintLayout overlayLayout, @NonNull LinearLayout footerBar,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.bottomBar = bottomBar;
        this.stub = stub;
        this.contentLayout = contentLayout;
        this.previewFrame = previewFrame;
        this.toolIcon1 = toolIcon1;
        this.toolIcon2 = toolIcon2;
        this.toolIcon3 = toolIcon3;
        this.stitchingView = stitchingView;
        this.panelFrame1 = panelFrame1;
        this.panelFrame2 = panelFrame2;
        this.panelFrame3 = panelFrame3;
        this.panelFrame4 = panelFrame4;
        this.panelLayout1 = panelLayout1;
        this.panelLayout2 = panelLayout2;
        this.slotFrame1 = slotFrame1;
        this.slotFrame2 = slotFrame2;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.cornerIcon1 = cornerIcon1;
        this.cornerIcon2 = cornerIcon2;
        this.overlayLayout = overlayLayout;
        this.footerBar = footerBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityPrivaRioEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivaRioEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true, parent must be non-null, because addView
        // is called on it directly.
        View root = inflater.inflate(R.layout.n, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivaRioEditBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each search, so a break leaves it naming the missing view. Only the
            // first failure in this order is reported: if R.id.b is missing, none of the
            // twenty-one lookups after it run.
            id = R.id.b;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.g;
            // The stub must not have been inflated yet, since an inflated stub is no longer in the
            // tree and this lookup would return null and throw.
            ViewStub stub = ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            id = R.id.c0;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.j0;
            FrameLayout previewFrame = ViewBindings.findChildViewById(rootView, id);
            if (previewFrame == null) {
                break missingId;
            }

            id = R.id.v0;
            ImageView toolIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (toolIcon1 == null) {
                break missingId;
            }

            id = R.id.w0;
            ImageView toolIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (toolIcon2 == null) {
                break missingId;
            }

            id = R.id.x0;
            ImageView toolIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (toolIcon3 == null) {
                break missingId;
            }

            id = R.id.y0;
            // The view with this id must be a LiCoWaStitchingView or a subclass of it, otherwise
            // the implicit cast throws ClassCastException instead of reaching the null check.
            LiCoWaStitchingView stitchingView = ViewBindings.findChildViewById(rootView, id);
            if (stitchingView == null) {
                break missingId;
            }

            id = R.id.Y0;
            FrameLayout panelFrame1 = ViewBindings.findChildViewById(rootView, id);
            if (panelFrame1 == null) {
                break missingId;
            }

            id = R.id.a1;
            FrameLayout panelFrame2 = ViewBindings.findChildViewById(rootView, id);
            if (panelFrame2 == null) {
                break missingId;
            }

            id = R.id.h1;
            FrameLayout panelFrame3 = ViewBindings.findChildViewById(rootView, id);
            if (panelFrame3 == null) {
                break missingId;
            }

            id = R.id.i1;
            FrameLayout panelFrame4 = ViewBindings.findChildViewById(rootView, id);
            if (panelFrame4 == null) {
                break missingId;
            }

            id = R.id.j1;
            ConstraintLayout panelLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout1 == null) {
                break missingId;
            }

            id = R.id.k1;
            ConstraintLayout panelLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout2 == null) {
                break missingId;
            }

            id = R.id.t1;
            FrameLayout slotFrame1 = ViewBindings.findChildViewById(rootView, id);
            if (slotFrame1 == null) {
                break missingId;
            }

            id = R.id.z1;
            FrameLayout slotFrame2 = ViewBindings.findChildViewById(rootView, id);
            if (slotFrame2 == null) {
                break missingId;
            }

            id = R.id.N1;
            // Both guidelines are required; a layout that drops either one fails here with R.id.N1
            // or R.id.O1 in the message.
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.O1;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.e2;
            ImageView cornerIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (cornerIcon1 == null) {
                break missingId;
            }

            id = R.id.s2;
            ImageView cornerIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (cornerIcon2 == null) {
                break missingId;
            }

            // No lookup and no null check here: the root is reused as it is. id is not reassigned,
            // so it still holds R.id.s2 until the next step sets R.id.w3.
            ConstraintLayout overlayLayout = (ConstraintLayout) rootView;

            id = R.id.w3;
            LinearLayout footerBar = ViewBindings.findChildViewById(rootView, id);
            if (footerBar == null) {
                break missingId;
            }

            id = R.id.S5;
            // This is the last lookup, so reaching the return means all twenty-three ids resolved
            // to non-null views.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The first argument and the overlayLayout argument are both the root, so getRoot()
            // and overlayLayout are the same object in every binding bind returns.
            return new ActivityPrivaRioEditBinding((ConstraintLayout) rootView, bottomBar, stub,
                    contentLayout, previewFrame, toolIcon1, toolIcon2, toolIcon3, stitchingView,
                    panelFrame1, panelFrame2, panelFrame3, panelFrame4, panelLayout1, panelLayout2,
                    slotFrame1, slotFrame2, guidelineStart, guidelineEnd, cornerIcon1, cornerIcon2,
                    overlayLayout, footerBar, titleText);
        }
        // Reached only by a break, so id is the first id in lookup order that was not found. The
        // cast of the root is never attempted on this path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
