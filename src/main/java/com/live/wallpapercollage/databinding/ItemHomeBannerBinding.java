/*
 * Inflates and binds a home banner item: a FrameLayout root with a banner image and a LinearLayout
 * that holds dots. inflate funnels into bind. bind checks both children in order and builds the
 * binding only if both are present; otherwise it throws and names the first one absent.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.live.wallpapercollage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout parameters only. The explicit addView below attaches the view,
    // and only on request.
    View view = inflater.inflate(R.layout.item_home_banner, parent, false);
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

  public ItemHomeBannerBinding(@NonNull FrameLayout root, @NonNull ImageView banner,
      @NonNull LinearLayout dotsContainer) {
    this.root = root;
    this.banner = banner;
    this.dotsContainer = dotsContainer;
  }

  @NonNull
  public static ItemHomeBannerBinding bind(@NonNull View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = R.id.banner_image;
      // The result is cast to ImageView, so a view with this id but another class throws
      // ClassCastException instead of being reported as missing.
      ImageView banner = ViewBindings.findChildViewById(view, id);
      if (banner == null) {
        break missingId;
      }

      // banner_dots_container is checked only after banner_image is found.
      id = R.id.banner_dots_container;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(view, id);
      if (dotsContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemHomeBannerBinding((FrameLayout) view, banner, dotsContainer);
    }
    // id is whichever lookup broke out of the block.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
