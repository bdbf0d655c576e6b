/*
 * Wraps R.layout.R0, a LinearLayout holding three CardViews, in a binding whose fields are set
 * once by bind. Inflation always happens detached and is followed by an optional manual addView.
 * bind then checks the ids m, x and K in that order, so one missing card aborts the whole binding.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class LayoutBackConfirmBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CardView cardView2;

    @NonNull
    public final CardView cardView3;

    @NonNull
    public static LayoutBackConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBackConfirmBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied after inflating instead of being passed to inflate. That keeps
        // the return value the root and not the parent. A true flag with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.R0, parent, false);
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

    public LayoutBackConfirmBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView, @NonNull CardView cardView2, @NonNull CardView cardView3) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.cardView2 = cardView2;
        this.cardView3 = cardView3;
    }

    @NonNull
    public static LayoutBackConfirmBinding bind(@NonNull View rootView) {
        // Each nested check only runs if the previous card was found. For example, if x is absent,
        // id is x when control reaches the throw, and m is never reported.
        int id = R.id.m;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = R.id.x;
            CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
            if (cardView2 != null) {
                id = R.id.K;
                CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
                if (cardView3 != null) {
                    // Casting to LinearLayout fails with ClassCastException if the root is a
                    // different view type.
                    return new LayoutBackConfirmBinding((LinearLayout) rootView, cardView, cardView2, cardView3);
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
