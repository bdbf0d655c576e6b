/*
 * Binds R.layout.W0, whose root is a FrameLayout, to the ColorPickerView from the colorpickerview
 * library found inside it. Both inflate overloads funnel into bind. bind performs one child lookup
 * and throws if it fails.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.skydoves.colorpickerview.ColorPickerView;

public final class LayoutColorPickerBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ColorPickerView colorPickerView;

    @NonNull
    public static LayoutColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutColorPickerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes inflate return the root. The manual addView then
        // attaches it when asked, and it throws if that request comes with a null parent.
        View root = inflater.inflate(R.layout.W0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    public LayoutColorPickerBinding(@NonNull FrameLayout rootView, @NonNull ColorPickerView colorPickerView) {
        this.rootView = rootView;
        this.colorPickerView = colorPickerView;
    }

    @NonNull
    public static LayoutColorPickerBinding bind(@NonNull View rootView) {
        // With only one required child, the missing-view check is a single early throw instead of
        // a nested chain.
        int id = R.id.g0;
        ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
        if (colorPickerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires a FrameLayout root, and a ClassCastException results otherwise.
        return new LayoutColorPickerBinding((FrameLayout) rootView, colorPickerView);
    }
}
