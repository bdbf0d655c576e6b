/*
 * Maps R.layout.Y0 to typed references: its ShadowLayout root, a HorizontalScrollView, a
 * LinearLayout and eight TextViews. Every inflate path ends in bind. bind checks ten child ids in
 * a fixed nested order (Q1, J3, then f4 through m4) and constructs the binding only if all are
 * present. The first id that cannot be found is named in a NullPointerException, and the later
 * lookups are skipped.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.live.wallpapercollage.R;

public final class LayoutEditImgOptionBinding implements ViewBinding {

    @NonNull
    public final ShadowLayout rootView;

    @NonNull
    public final HorizontalScrollView horizontalScrollView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public static LayoutEditImgOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToParent false, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditImgOptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the root and not the parent. The parent only
        // supplies layout params before the optional addView. Requesting attachment with a null
        // parent throws there.
        View root = inflater.inflate(R.layout.Y0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    /**
     * Fields are filled in the order bind supplies them. The eight TextView parameters share a
     * type, so reordering them compiles but maps each field to a different view.
     */
    public LayoutEditImgOptionBinding(@NonNull ShadowLayout rootView, @NonNull HorizontalScrollView horizontalScrollView, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8) {
        this.rootView = rootView;
        this.horizontalScrollView = horizontalScrollView;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
    }

    @NonNull
    public static LayoutEditImgOptionBinding bind(@NonNull View rootView) {
        // id is overwritten before every lookup. For example, if Q1, J3, f4 and g4 are found but
        // h4 is not, control jumps to the throw with id equal to h4, and i4 through m4 are never
        // searched.
        int id = R.id.Q1;
        HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
        if (horizontalScrollView != null) {
            id = R.id.J3;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout != null) {
                id = R.id.f4;
                TextView textView = ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = R.id.g4;
                    TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                    if (textView2 != null) {
                        id = R.id.h4;
                        TextView textView3 = ViewBindings.findChildViewById(rootView, id);
                        if (textView3 != null) {
                            id = R.id.i4;
                            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
                            if (textView4 != null) {
                                id = R.id.j4;
                                TextView textView5 = ViewBindings.findChildViewById(rootView, id);
                                if (textView5 != null) {
                                    id = R.id.k4;
                                    TextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView6 != null) {
                                        id = R.id.l4;
                                        TextView textView7 = ViewBindings.findChildViewById(rootView, id);
                                        if (textView7 != null) {
                                            id = R.id.m4;
                                            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
                                            if (textView8 != null) {
                                                // Reached only when all ten children exist. The cast
                                                // requires a ShadowLayout root and throws
                                                // ClassCastException otherwise.
                                                return new LayoutEditImgOptionBinding((ShadowLayout) rootView, horizontalScrollView, linearLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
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
        // Every failed check in the chain lands here, so callers either get a complete binding or
        // an exception naming the first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
