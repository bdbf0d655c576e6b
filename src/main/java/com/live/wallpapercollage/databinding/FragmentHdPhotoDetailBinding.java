/*
 * Binds the views of R.layout.fragment_hd_photo_detail into typed final fields: titleBar, ivFrame, llLock, llSubscript.
 * inflate inflates the layout and calls bind; bind looks each child up by id and fails on
 * the first one that is absent.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.wallpapercollage.R;

/**
 * Unlike the plain lookups, titleBar is itself a binding over the included title bar layout.
 */
public final class FragmentHdPhotoDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final ImageView ivFrame;
    @NonNull
    public final LinearLayout llLock;
    @NonNull
    public final LinearLayout llSubscript;

    /**
     * Private; bind passes in the nested LayoutTitleBarBinding along with the three child views.
     */
    private FragmentHdPhotoDetailBinding(@NonNull LinearLayout root, @NonNull LayoutTitleBarBinding titleBar, @NonNull ImageView ivFrame, @NonNull LinearLayout llLock, @NonNull LinearLayout llSubscript) {
        this.root = root;
        this.titleBar = titleBar;
        this.ivFrame = ivFrame;
        this.llLock = llLock;
        this.llSubscript = llSubscript;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentHdPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHdPhotoDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag stays false, and addView attaches afterwards so that bind sees the
        // layout root.
        View root = inflater.inflate(R.layout.fragment_hd_photo_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHdPhotoDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title_bar;
            // The included layout is found by the id on its include, title_bar, and a null result
            // breaks out like any other missing view.
            View titleBarView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarView == null) {
                break missingId;
            }
            // LayoutTitleBarBinding.bind checks the title bar's own children and throws for any
            // that are missing; nothing here catches that exception, so it reports the child's id
            // rather than title_bar.
            LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

            id = R.id.iv_frame;
            // iv_frame must be an ImageView, and ll_lock and ll_subscript must be LinearLayouts; a
            // different type throws ClassCastException on assignment.
            ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivFrame == null) {
                break missingId;
            }

            id = R.id.ll_lock;
            LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
            if (llLock == null) {
                break missingId;
            }

            id = R.id.ll_subscript;
            LinearLayout llSubscript = ViewBindings.findChildViewById(rootView, id);
            if (llSubscript == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout for the root field.
            return new FragmentHdPhotoDetailBinding((LinearLayout) rootView, titleBar, ivFrame, llLock, llSubscript);
        }
        // Reached only through a break, with id holding the first of title_bar, iv_frame, ll_lock
        // and ll_subscript that was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
