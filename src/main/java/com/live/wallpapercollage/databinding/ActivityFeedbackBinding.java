/*
 * Binds the layout R.layout.g, which has a ScrollView at its root, to ten typed references. One of
 * them is a LayoutTitleBarBinding wrapping a sub-layout, not a view. inflate builds the tree and
 * passes its root to bind. bind looks up each child by id in a fixed order, stops at the first one
 * missing and throws a NullPointerException that names it. Only a complete set reaches the
 * constructor, so every field of a bound instance is non-null and final.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppDownloadButton;

public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;
    @NonNull
    public final TextInputEditText inputEditText1;
    @NonNull
    public final TextInputEditText inputEditText2;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppDownloadButton downloadButton;
    /**
     * A nested binding over the child found under R.id.M0. Its own fields come from
     * LayoutTitleBarBinding.bind, not from this class.
     */
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView imageView;

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for parent
        // while still returning the root itself, which bind must receive.
        View root = inflater.inflate(R.layout.g, parent, false);
        // When attachToParent is true, parent must be non-null. The root is added before bind
        // runs, so it stays in parent even if bind then throws.
        if(attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Assigns without checks. Only instances built by bind are guaranteed to have non-null fields.
     */
    public ActivityFeedbackBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText inputEditText1, @NonNull TextInputEditText inputEditText2, @NonNull RecyclerView recyclerView, @NonNull AppDownloadButton downloadButton, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView) {
        super();
        this.rootView = rootView;
        this.inputEditText1 = inputEditText1;
        this.inputEditText2 = inputEditText2;
        this.recyclerView = recyclerView;
        this.downloadButton = downloadButton;
        this.titleBar = titleBar;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        // id tracks the lookup in progress so that the final message names the first missing view.
        // For example, if R.id.L0 is absent, the two text inputs and the list are found first, and
        // the throw reports L0.
        int id = R.id.I0;
        TextInputEditText inputEditText1 = ViewBindings.findChildViewById(view, id);
        if(inputEditText1 != null) {
            id = R.id.J0;
            TextInputEditText inputEditText2 = ViewBindings.findChildViewById(view, id);
            if(inputEditText2 != null) {
                id = R.id.K0;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                if(recyclerView != null) {
                    id = R.id.L0;
                    AppDownloadButton downloadButton = ViewBindings.findChildViewById(view, id);
                    if(downloadButton != null) {
                        id = R.id.M0;
                        // The title bar is fetched as a plain View because
                        // LayoutTitleBarBinding.bind resolves its typed parts on the next line.
                        View titleBarView = ViewBindings.findChildViewById(view, id);
                        if(titleBarView != null) {
                            // An exception thrown by LayoutTitleBarBinding.bind propagates out of
                            // this method, and the remaining views of this layout are then not
                            // searched.
                            LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
                            id = R.id.N0;
                            TextView textView1 = ViewBindings.findChildViewById(view, id);
                            if(textView1 != null) {
                                id = R.id.O0;
                                TextView textView2 = ViewBindings.findChildViewById(view, id);
                                if(textView2 != null) {
                                    id = R.id.P0;
                                    TextView textView3 = ViewBindings.findChildViewById(view, id);
                                    if(textView3 != null) {
                                        id = R.id.R0;
                                        FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
                                        if(frameLayout != null) {
                                            id = R.id.d2;
                                            ImageView imageView = ViewBindings.findChildViewById(view, id);
                                            if(imageView != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // root is cast to ScrollView here, so a root of
                                                // another type throws ClassCastException.
                                                return new ActivityFeedbackBinding(((ScrollView)view), inputEditText1, inputEditText2, recyclerView, downloadButton, titleBar, textView1, textView2, textView3, frameLayout, imageView);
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

        // The message carries the resource name of the id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
