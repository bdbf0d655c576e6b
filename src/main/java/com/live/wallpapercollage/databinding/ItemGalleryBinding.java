/*
 * Inflates and binds a gallery grid cell. The root is a SimpleSquareLayout containing a frame, a
 * photo, an overlay view, a check icon and a duration label. inflate hands off to bind. bind
 * resolves all five children in a fixed order and either returns a complete binding or throws and
 * names the first missing id.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.SimpleSquareLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGalleryBinding implements ViewBinding {
  @NonNull
  public final SimpleSquareLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is consulted only for layout parameters. Adding the view to it is a separate
    // step, taken only when attachToParent is true.
    View view = inflater.inflate(R.layout.item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public SimpleSquareLayout getRoot() {
    return root;
  }

  public ItemGalleryBinding(@NonNull SimpleSquareLayout root, @NonNull FrameLayout frame,
      @NonNull ImageView photo, @NonNull View overlay, @NonNull ImageView checkIcon,
      @NonNull TextView durationLabel) {
    this.root = root;
    this.frame = frame;
    this.photo = photo;
    this.overlay = overlay;
    this.checkIcon = checkIcon;
    this.durationLabel = durationLabel;
  }

  @NonNull
  public static ItemGalleryBinding bind(@NonNull View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // Order matters for the error: frame, photo, overlay, check icon, then duration label. A
      // cell lacking both the overlay and the label reports gallery_overlay.
      id = R.id.gallery_frame;
      FrameLayout frame = ViewBindings.findChildViewById(view, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.gallery_photo;
      ImageView photo = ViewBindings.findChildViewById(view, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.gallery_overlay;
      // overlay is typed as a plain View, so any view class with this id satisfies the lookup.
      View overlay = ViewBindings.findChildViewById(view, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.gallery_check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(view, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.gallery_duration_label;
      TextView durationLabel = ViewBindings.findChildViewById(view, id);
      if (durationLabel == null) {
        break missingId;
      }

      // The root must be a SimpleSquareLayout; any other type throws ClassCastException here,
      // after all five lookups have already succeeded.
      return new ItemGalleryBinding((SimpleSquareLayout) view, frame, photo, overlay, checkIcon,
          durationLabel);
    }
    // Reached only through a break, with id left at the child that was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
