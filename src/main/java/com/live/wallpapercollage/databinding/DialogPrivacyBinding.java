/*
 * Binds R.layout.O into a holder: a FrameLayout root containing an AppDownloadButton and two
 * TextViews. Inflation always ends in bind, which looks the three children up in order. It returns
 * only when all are present; the first missing id aborts with a NullPointerException carrying that
 * id's resource name.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppDownloadButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppDownloadButton downloadButton;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView policyText;

  public DialogPrivacyBinding(@NonNull FrameLayout rootView,
      @NonNull AppDownloadButton downloadButton, @NonNull TextView privacyText,
      @NonNull TextView policyText) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.privacyText = privacyText;
    this.policyText = policyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplying no parent means the root keeps no parent-generated layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.O, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup's id so the single throw after the block reports the right one.
    // For example, a missing R.id.f6 stops the lookups there and names f6.
    missingId: {
      id = R.id.l;
      AppDownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.f6;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.o6;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new DialogPrivacyBinding((FrameLayout) rootView, downloadButton, privacyText,
          policyText);
    }
    // getResourceName throws Resources.NotFoundException instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
