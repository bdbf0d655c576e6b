/*
 * Inflates the wallpaper-preview layout and binds typed references to its FrameLayout root, a
 * preview ImageView, an ExoPlayerView and an AspectRatioFrameLayout. Both inflate overloads end in
 * bind. bind looks up each child by id in a fixed order and either returns a fully filled binding
 * or throws, so a caller never gets one with a null field.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.base.player.ExoPlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWallpaperPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ExoPlayerView playerView;

  @NonNull
  public final AspectRatioFrameLayout aspectLayout;

  @NonNull
  public static FragmentWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the detached case: with no parent there is nothing to add the view to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and the view is added by hand below.
    // Passing attachToParent true with a null parent fails at addView with a NullPointerException.
    View view = inflater.inflate(R.layout.fragment_wallpaper_preview, parent, false);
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

  public FragmentWallpaperPreviewBinding(@NonNull FrameLayout root,
      @NonNull ImageView previewImage, @NonNull ExoPlayerView playerView,
      @NonNull AspectRatioFrameLayout aspectLayout) {
    this.root = root;
    this.previewImage = previewImage;
    this.playerView = playerView;
    this.aspectLayout = aspectLayout;
  }

  @NonNull
  public static FragmentWallpaperPreviewBinding bind(@NonNull View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // The lookups run preview_image, player_view, aspect_layout. If both player_view and
      // aspect_layout are absent, the error names player_view.
      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(view, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.player_view;
      ExoPlayerView playerView = ViewBindings.findChildViewById(view, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.aspect_layout;
      AspectRatioFrameLayout aspectLayout = ViewBindings.findChildViewById(view, id);
      if (aspectLayout == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; any other view type throws
      // ClassCastException here.
      return new FragmentWallpaperPreviewBinding((FrameLayout) view, previewImage, playerView,
          aspectLayout);
    }
    // This line is reached only through a break, so id still holds the failing id, and the message
    // shows its resource name rather than the raw integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
