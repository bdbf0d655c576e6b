/*
 * Wraps a dialog layout whose FrameLayout root contains a single AppDownloadButton, exposed as ok.
 * The inflate overloads create the view tree and hand its root to bind, which resolves the button
 * and either builds the binding or throws if the button is absent.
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
import com.quanotra.photoeditor.widget.AppDownloadButton;

public final class DialogEditorGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppDownloadButton ok;

  public DialogEditorGuideBinding(@NonNull FrameLayout rootView, @NonNull AppDownloadButton ok) {
    this.rootView = rootView;
    this.ok = ok;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditorGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditorGuideBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching, when asked for, happens through parent.addView below rather than through the
    // inflater, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.C, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditorGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.F;
      AppDownloadButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException rather than the missing-id error.
      return new DialogEditorGuideBinding((FrameLayout) rootView, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
