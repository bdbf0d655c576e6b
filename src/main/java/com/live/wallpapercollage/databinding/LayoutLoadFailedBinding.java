/*
 * Wraps a view tree inflated from R.layout.h1, whose LinearLayout root must contain one
 * AppDownloadButton. Both inflate overloads end in bind, which either wraps the root and the
 * button or throws when the button is missing.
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
import com.quanotra.photoeditor.widget.AppDownloadButton;

public final class LayoutLoadFailedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppDownloadButton downloadButton;

  public LayoutLoadFailedBinding(@NonNull LinearLayout rootView,
      @NonNull AppDownloadButton downloadButton) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment happens only in the explicit addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.h1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadFailedBinding bind(@NonNull View rootView) {
    // With one lookup there is no labeled block; a missing button throws at once with this ID's
    // resource name.
    int id = R.id.I;
    AppDownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
    if (downloadButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a LinearLayout root, otherwise ClassCastException.
    return new LayoutLoadFailedBinding((LinearLayout) rootView, downloadButton);
  }
}
