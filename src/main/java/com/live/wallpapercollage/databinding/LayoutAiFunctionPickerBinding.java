/*
 * Maps the layout R.layout.P0, whose root is a LinearLayout, to typed references to a RecyclerView
 * and a TextView inside it. Both inflate overloads end in bind. bind is the only method that looks
 * up children and builds the binding, and the constructor only stores what it is given.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class LayoutAiFunctionPickerBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    @NonNull
    public static LayoutAiFunctionPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root view gets no layout params from a container and is never
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAiFunctionPickerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root rather than the parent. The parent is
        // still used to build matching layout params. Attaching is then done by hand, so a true
        // flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.P0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public LayoutAiFunctionPickerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @NonNull
    public static LayoutAiFunctionPickerBinding bind(@NonNull View rootView) {
        // The id variable is overwritten just before each lookup. When a lookup returns null, id
        // therefore names the view that was missing, and the message below reports it.
        int id = R.id.K4;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.t7;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // The cast requires the root to be a LinearLayout. Any other root type throws
                // ClassCastException here.
                return new LayoutAiFunctionPickerBinding((LinearLayout) rootView, recyclerView, textView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
