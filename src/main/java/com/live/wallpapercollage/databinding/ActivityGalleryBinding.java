/*
 * Binds the layout R.layout.h, which has a LinearLayout at its root, to six typed child
 * references. inflate builds the tree and passes its root to bind. bind looks up the children by
 * id in a fixed order and throws a NullPointerException naming the first one that is absent.
 * Otherwise it returns an instance whose final fields are all non-null.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class ActivityGalleryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's root, with parent used only
        // for layout params. When attachToParent is true, the root is added to parent, which must
        // then be non-null. The root stays there even if bind throws.
        View root = inflater.inflate(R.layout.h, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the LinearLayout that was cast and stored by bind.
        return this.rootView;
    }

    /**
     * Performs no checks. Instances built directly rely on the caller to pass non-null views.
     */
    public ActivityGalleryBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView1, @NonNull TextView textView2) {
        super();
        this.rootView = rootView;
        this.button = button;
        this.frameLayout = frameLayout;
        this.constraintLayout = constraintLayout;
        this.recyclerView = recyclerView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @NonNull
    public static ActivityGalleryBinding bind(@NonNull View view) {
        // id is updated before each lookup so the throw names the view that is missing. For
        // example, if R.id.p3 is absent, button and frameLayout are found first, and the message
        // names p3.
        int id = R.id.u;
        Button button = ViewBindings.findChildViewById(view, id);
        if(button != null) {
            id = R.id.h0;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
            if(frameLayout != null) {
                id = R.id.p3;
                // A view under R.id.p3 that is not a ConstraintLayout throws ClassCastException at
                // this assignment instead of reaching the null check.
                ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
                if(constraintLayout != null) {
                    id = R.id.Y4;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                    if(recyclerView != null) {
                        id = R.id.M5;
                        TextView textView1 = ViewBindings.findChildViewById(view, id);
                        if(textView1 != null) {
                            id = R.id.c7;
                            TextView textView2 = ViewBindings.findChildViewById(view, id);
                            if(textView2 != null) {
                                // The cast of the root to LinearLayout runs only after all six
                                // children have been found.
                                return new ActivityGalleryBinding(((LinearLayout)view), button, frameLayout, constraintLayout, recyclerView, textView1, textView2);
                            }
                        }
                    }
                }
            }
        }

        // Reached on the first null lookup. The resource name of the failed id goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
