/*
 * Binds the views of R.layout.dialog_template_info into typed final fields: infoText.
 * inflate inflates the layout and calls bind; bind looks each child up by id and fails on
 * the first one that is absent.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.wallpapercollage.R;

/**
 * Holds the inflated FrameLayout and the one TextView that bind finds under it.
 */
public final class DialogTemplateInfoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final TextView infoText;

    private DialogTemplateInfoBinding(@NonNull FrameLayout root, @NonNull TextView infoText) {
        this.root = root;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogTemplateInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes give no LayoutParams until the root is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTemplateInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed to inflate as false and applied through addView, so the binding
        // always wraps the layout root; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.dialog_template_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTemplateInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.info_text;
            // findChildViewById searches under rootView; a view of another type under info_text
            // fails the TextView assignment with ClassCastException.
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            return new DialogTemplateInfoBinding((FrameLayout) rootView, infoText);
        }
        // The only way here is the break, with id still set to info_text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
