/*
 * Inflates and binds a dynamic-wallpaper item: a FrameLayout root with a thumbnail, a play icon
 * and a badge image. inflate hands the new view to bind. bind checks the three children in order
 * and builds the binding only when all of them exist; otherwise it throws and names the first
 * absent id.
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

public final class ItemDynamicWallpaperBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public static ItemDynamicWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout parameters; attaching happens below, and only on request.
    View view = inflater.inflate(R.layout.item_dynamic_wallpaper, parent, false);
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

  public ItemDynamicWallpaperBinding(@NonNull FrameLayout root, @NonNull FrameLayout frame,
      @NonNull ImageView thumbnail, @NonNull ImageView playIcon, @NonNull ImageView badge) {
    this.root = root;
    this.frame = frame;
    this.thumbnail = thumbnail;
    this.playIcon = playIcon;
    this.badge = badge;
  }

  @NonNull
  public static ItemDynamicWallpaperBinding bind(@NonNull View view) {
    // frame is the bound view itself, so it and root refer to the same object. Because this cast
    // runs before any lookup, a view that is not a FrameLayout fails here even if every child is
    // present.
    FrameLayout frame = (FrameLayout) view;

    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // thumbnail is found under item_image, playIcon under item_icon and badge under item_badge.
      id = R.id.item_image;
      ImageView thumbnail = ViewBindings.findChildViewById(view, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView playIcon = ViewBindings.findChildViewById(view, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.item_badge;
      ImageView badge = ViewBindings.findChildViewById(view, id);
      if (badge == null) {
        break missingId;
      }

      return new ItemDynamicWallpaperBinding((FrameLayout) view, frame, thumbnail, playIcon, badge);
    }
    // id is the lookup that broke out, e.g. item_icon when item_image was found but the play icon
    // was not.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
