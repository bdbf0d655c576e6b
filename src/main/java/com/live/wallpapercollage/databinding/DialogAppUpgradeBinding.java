/*
 * Binds the views of R.layout.dialog_app_upgrade into typed final fields: textView1, downloadButton, textView2, textView3.
 * inflate inflates the layout and calls bind; bind looks each child up by id and fails on
 * the first one that is absent.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppDownloadButton;

/**
 * The four child fields are set only after all four lookups succeed, so a built instance never
 * holds a null view.
 */
public final class DialogAppUpgradeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final AppDownloadButton downloadButton;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;

    /**
     * Private, so a binding cannot be made from views that bind did not look up.
     */
    private DialogAppUpgradeBinding(@NonNull LinearLayout root, @NonNull TextView textView1, @NonNull AppDownloadButton downloadButton, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = root;
        this.textView1 = textView1;
        this.downloadButton = downloadButton;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogAppUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppUpgradeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; when attachToParent is true the root is added afterwards, so
        // the binding wraps the layout root, and parent must not be null.
        View root = inflater.inflate(R.layout.dialog_app_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppUpgradeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order, so when several ids are missing the exception names the
            // first absent one among text_view1, download_button, text_view2 and text_view3.
            id = R.id.text_view1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.download_button;
            // The found view is cast to AppDownloadButton on assignment; a view of another type
            // under this id throws ClassCastException instead of the missing-view error.
            AppDownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.text_view2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            return new DialogAppUpgradeBinding((LinearLayout) rootView, textView1, downloadButton, textView2, textView3);
        }
        // The message carries the full package:type/entry resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
