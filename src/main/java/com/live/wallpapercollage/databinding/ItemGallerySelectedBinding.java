/*
 * Inflates and binds a selected-gallery item: a FrameLayout root with an image and a check icon.
 * inflate delegates to bind. bind returns a binding only if both children exist, and otherwise
 * throws with the missing id's name.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.live.wallpapercollage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGallerySelectedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public static ItemGallerySelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGallerySelectedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent, but the view is added to it only when asked, and
    // then the parent must not be null.
    View view = inflater.inflate(R.layout.item_gallery_selected, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  public ItemGallerySelectedBinding(@NonNull FrameLayout root, @NonNull ImageView image,
      @NonNull ImageView checkIcon) {
    this.root = root;
    this.image = image;
    this.checkIcon = checkIcon;
  }

  @NonNull
  public static ItemGallerySelectedBinding bind(@NonNull View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // selected_image is checked first, so a layout missing both children reports selected_image.
      id = R.id.selected_image;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.selected_check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(view, id);
      if (checkIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemGallerySelectedBinding((FrameLayout) view, image, checkIcon);
    }
    // id holds the failed lookup, and getResourceName turns it into a readable name for the
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
