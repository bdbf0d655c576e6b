/*
 * Binds the layout R.layout.q to final fields: a divider, a ConstraintLayout container, three
 * FrameLayouts, a GLTextureView, four ImageViews and two TextViews. inflate creates the tree and
 * hands its root to bind. bind looks up each of the twelve children by id in field order and
 * leaves at the first miss to throw an exception naming that id. Otherwise it casts the root to
 * LinearLayout and calls the constructor. Unlike the other bindings here, this one has no title
 * bar and builds no nested binding.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.live.wallpapercollage.R;

import jp.co.cyberagent.android.gpuimage.GLTextureView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityPrivaRioShootingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View previewDivider;

  @NonNull
  public final ConstraintLayout cameraContainer;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final GLTextureView cameraView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * The four ImageView and three FrameLayout parameters sit side by side. bind passes them in
   * field order, and swapping any two would still compile but bind the wrong views.
   */
  public ActivityPrivaRioShootingBinding(@NonNull LinearLayout rootView,
      @NonNull View previewDivider, @NonNull ConstraintLayout cameraContainer,
      @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo,
      @NonNull FrameLayout frameThree, @NonNull GLTextureView cameraView,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.previewDivider = previewDivider;
    this.cameraContainer = cameraContainer;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.cameraView = cameraView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivaRioShootingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root has no LayoutParams generated from its layout
    // attributes until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivaRioShootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root rather than the parent;
    // only that root is what bind can map.
    View root = inflater.inflate(R.layout.q, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve lookups run in field order from P to k6, and only the earliest missing one is reported.
   * For example, with both Z1 and j6 absent, the message names Z1.
   */
  @NonNull
  public static ActivityPrivaRioShootingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.P;
      View previewDivider = ViewBindings.findChildViewById(rootView, id);
      if (previewDivider == null) {
        break missingId;
      }

      id = R.id.b0;
      ConstraintLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.X0;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.Y0;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.m1;
      FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = R.id.L1;
      // The texture view sits in the same all-or-nothing chain as the plain views, so a missing
      // one stops binding just as a missing divider would.
      GLTextureView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.X1;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.Y1;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.Z1;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.a2;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.j6;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.k6;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // Every local is non-null here, because each null result has already left the block; the
      // cast of the root is the last check that can fail.
      return new ActivityPrivaRioShootingBinding((LinearLayout) rootView, previewDivider,
          cameraContainer, frameOne, frameTwo, frameThree, cameraView, imageOne, imageTwo,
          imageThree, imageFour, textOne, textTwo);
    }
    // Only reached by a break, so id is the first id that was not found; the name comes from the
    // resources of the view being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
