/*
 * Wraps the R.layout.L0 tree, whose root is a MaterialCardView, together with a preview image, a
 * FrameLayout container and a label. Each inflate overload delegates to bind, which resolves the
 * three children in order. bind throws with a resource name when a child is absent, so a returned
 * binding always has every field set.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.live.wallpapercollage.R;

public final class ItemPickerFilterBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView previewImage;

  /**
   * Resolved from R.id.c4. The lookup is typed as FrameLayout, so a view of another class under
   * that id fails with a cast error.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView labelText;

  public ItemPickerFilterBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView previewImage, @NonNull FrameLayout container,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.container = container;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickerFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickerFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attaching, whatever the argument is. The view is
    // therefore added at most once, by the explicit addView.
    View root = inflater.inflate(R.layout.L0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickerFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.v2;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.c4;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.v6;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root cast requires a MaterialCardView at the top of the layout. A root of another type
      // throws ClassCastException here, even after every child lookup has passed.
      return new ItemPickerFilterBinding((MaterialCardView) rootView, previewImage, container,
          labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
