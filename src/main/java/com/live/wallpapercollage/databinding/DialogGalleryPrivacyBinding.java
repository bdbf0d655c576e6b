/*
 * Binds a dialog layout with a FrameLayout root holding an AppDownloadButton and a TextView. Both
 * inflate overloads pass the new root to bind. bind resolves the two children by id and returns
 * the binding, or throws a NullPointerException naming the first missing id.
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
import com.quanotra.photoeditor.widget.AppDownloadButton;

public final class DialogGalleryPrivacyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Field names start at second, and there is no first field; the button is resolved by its own id
   * rather than the one other bindings use for first.
   */
  @NonNull
  public final AppDownloadButton second;

  @NonNull
  public final TextView third;

  public DialogGalleryPrivacyBinding(@NonNull FrameLayout rootView,
      @NonNull AppDownloadButton second, @NonNull TextView third) {
    this.rootView = rootView;
    this.second = second;
    this.third = third;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGalleryPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalleryPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater; if attachToParent is set, the root is added
    // with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.E, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGalleryPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only these two children are required and captured; any other view in the layout has to be
      // reached through getRoot.
      id = R.id.r;
      AppDownloadButton second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.W5;
      TextView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the root must be a FrameLayout or the cast throws.
      return new DialogGalleryPrivacyBinding((FrameLayout) rootView, second, third);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
