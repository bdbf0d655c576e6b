/*
 * Binds the R.layout.O0 tree, rooted in a ConstraintLayout, to eleven views. These are a CardView,
 * an ExoPlayerView, three ImageViews, a ProgressBar, three TextViews and an AspectRatioFrameLayout
 * from the ExoPlayer UI library. Every inflate call ends in bind, which walks the ids in a fixed
 * order and exits to one error path on the first null. Otherwise it casts the root and builds the
 * binding. The binding only stores references; it starts no player and sets no aspect ratio.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.base.player.ExoPlayerView;

public final class ItemVideoFlowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Looked up under R.id.H0. That is an id resource, separate from the layout resource R.layout.H0
   * that ItemMaterialLayoutBinding inflates, even though they share a name.
   */
  @NonNull
  public final ExoPlayerView playerView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView subtitleText;

  /**
   * AspectRatioFrameLayout is the last view resolved, so every other lookup must succeed before
   * this field can be filled.
   */
  @NonNull
  public final AspectRatioFrameLayout aspectRatioLayout;

  public ItemVideoFlowBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ExoPlayerView playerView, @NonNull ImageView thumbnail, @NonNull ImageView overlay,
      @NonNull ImageView icon, @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TextView durationText, @NonNull TextView subtitleText,
      @NonNull AspectRatioFrameLayout aspectRatioLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.playerView = playerView;
    this.thumbnail = thumbnail;
    this.overlay = overlay;
    this.icon = icon;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.durationText = durationText;
    this.subtitleText = subtitleText;
    this.aspectRatioLayout = aspectRatioLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root is returned detached, and the caller is responsible for
    // adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params. If attachToParent is true it must
    // be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.O0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoFlowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.B;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.H0;
      ExoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.p2;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.N2;
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.b3;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.u4;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.c6;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // R.id.n6 is bound as durationText here and as titleText in ItemMaterialTypefaceBinding, so
      // the same id serves different roles in different layouts.
      id = R.id.n6;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.B7;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.H7;
      AspectRatioFrameLayout aspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      return new ItemVideoFlowBinding((ConstraintLayout) rootView, cardView, playerView, thumbnail,
          overlay, icon, progressBar, titleText, durationText, subtitleText, aspectRatioLayout);
    }
    // For example, if R.id.u4 has no matching view, the checks for R.id.c6 through R.id.H7 never
    // run and the message names R.id.u4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
