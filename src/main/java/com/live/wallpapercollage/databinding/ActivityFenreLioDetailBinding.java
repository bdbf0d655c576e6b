/*
 * Binds the layout R.layout.s to sixteen final child fields: a download button, a frame, a card,
 * three dividers, an image, a content LinearLayout, a ScrollView, the title bar and six text
 * views. inflate creates the tree and hands its root to bind. bind looks each child up by id in
 * field order and throws a NullPointerException naming the first one it cannot find. Otherwise it
 * wraps the H5 view in a LayoutTitleBarBinding and calls the constructor. Several ids here, r0,
 * s0, g6, h6, k7 and m7, are the same ones the frame-audit result binding looks up.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppDownloadButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityFenreLioDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppDownloadButton downloadButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CardView cardView;

  /**
   * dividerOne and dividerTwo are found under r0 and s0, the same ids the frame-audit result
   * binding maps to its top and bottom dividers. dividerThree, under t0, has no counterpart there.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * The six text views are named by position only. Their ids, in order, are O5, g6, h6, i6, k7 and
   * m7, which is how to match a field to the layout.
   */
  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  /**
   * Takes sixteen children plus the root. Six TextView and three View parameters sit side by side,
   * so a swap would still compile; keep the order bind uses when adding or removing fields.
   */
  public ActivityFenreLioDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppDownloadButton downloadButton, @NonNull FrameLayout frameContainer,
      @NonNull CardView cardView, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree, @NonNull ImageView imageView,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull TextView textSix) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.frameContainer = frameContainer;
    this.cardView = cardView;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenreLioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from its layout attributes until
    // it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenreLioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflated root, not the parent, is returned and
    // bound. Attaching happens below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All sixteen lookups must succeed, and the first null leaves the block. For example, with both
   * y5 and O5 absent, the message names y5 because the scroll view is looked up earlier.
   */
  @NonNull
  public static ActivityFenreLioDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.S;
      AppDownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.j0;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.l0;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.r0;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.s0;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.t0;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.i2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.u3;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.y5;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.H5;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is created right after the title bar is found, ahead of the six text
      // lookups, so it is built even if one of those later fails.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.O5;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.g6;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.h6;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.i6;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.k7;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.m7;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; casting the root to LinearLayout is the
      // one remaining step that can fail.
      return new ActivityFenreLioDetailBinding((LinearLayout) rootView, downloadButton,
          frameContainer, cardView, dividerOne, dividerTwo, dividerThree, imageView, contentLayout,
          scrollView, binding_titleBar, textOne, textTwo, textThree, textFour, textFive, textSix);
    }
    // id still holds the failed lookup's id, which getResourceName turns into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
