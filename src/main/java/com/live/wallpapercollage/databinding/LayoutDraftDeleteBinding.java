/*
 * Binds R.layout.X0, whose root is a ShadowLayout, to the single AppDownloadButton it must contain
 * under id t. The inflate overloads create the tree detached, attach it on request, and pass it to
 * bind. bind validates the one child and builds the binding.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppDownloadButton;

public final class LayoutDraftDeleteBinding implements ViewBinding {

    @NonNull
    public final ShadowLayout rootView;

    @NonNull
    public final AppDownloadButton appDownloadButton;

    @NonNull
    public static LayoutDraftDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so the root carries default layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDraftDeleteBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the ShadowLayout root. attaching
        // happens afterwards through addView, which throws if the parent is null.
        View root = inflater.inflate(R.layout.X0, parent, false);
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

    public LayoutDraftDeleteBinding(@NonNull ShadowLayout rootView, @NonNull AppDownloadButton appDownloadButton) {
        this.rootView = rootView;
        this.appDownloadButton = appDownloadButton;
    }

    @NonNull
    public static LayoutDraftDeleteBinding bind(@NonNull View rootView) {
        // If no child with id t exists, the exception names t through getResourceName.
        int id = R.id.t;
        AppDownloadButton appDownloadButton = ViewBindings.findChildViewById(rootView, id);
        if (appDownloadButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to ShadowLayout, so a layout with a different root type fails with
        // ClassCastException.
        return new LayoutDraftDeleteBinding((ShadowLayout) rootView, appDownloadButton);
    }
}
