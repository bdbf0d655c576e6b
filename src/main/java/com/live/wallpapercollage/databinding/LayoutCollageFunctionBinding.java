/*
 * Binds R.layout.U0, a LinearLayout root, to four inner LinearLayouts found by the ids x3, C3, E3
 * and V3. The inflate overloads always inflate detached, attach manually if asked, and then
 * delegate to bind. bind walks the ids in that fixed order and constructs the binding only when
 * every lookup succeeded.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class LayoutCollageFunctionBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public static LayoutCollageFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and attachToParent false. The root keeps
        // default layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCollageFunctionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so that it returns the inflated root. The optional addView
        // afterwards does the attaching. A null parent with a true flag throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.U0, parent, false);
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

    public LayoutCollageFunctionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
    }

    @NonNull
    public static LayoutCollageFunctionBinding bind(@NonNull View rootView) {
        // id is overwritten before every lookup. For example, if x3 and C3 are found but E3 is
        // not, control jumps to the throw with id equal to E3, and V3 is never searched.
        int id = R.id.x3;
        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout != null) {
            id = R.id.C3;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 != null) {
                id = R.id.E3;
                LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
                if (linearLayout3 != null) {
                    id = R.id.V3;
                    LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
                    if (linearLayout4 != null) {
                        // The four children are passed positionally. Because they share a type,
                        // swapping two arguments would still compile but bind the wrong views.
                        return new LayoutCollageFunctionBinding((LinearLayout) rootView, linearLayout, linearLayout2, linearLayout3, linearLayout4);
                    }
                }
            }
        }
        // The missing view's resource name is added to the exception text so the failing id can be
        // read directly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
