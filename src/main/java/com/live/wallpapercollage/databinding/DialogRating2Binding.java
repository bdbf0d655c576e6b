/*
 * Maps R.layout.Q to typed fields: a FrameLayout root with three TextViews, three ImageViews, a
 * LinearLayout, a plain View and a CustomRatingBar. bind checks the nine children strictly in
 * order and returns a holder only when every lookup is non-null. Otherwise it throws
 * NullPointerException built from the resource name of the first failing id. The inflate overloads
 * inflate detached, optionally attach to a parent, and then hand the root to bind, so every path
 * checks the whole set of children.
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

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.CustomRatingBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRating2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView ratingIconOne;

  @NonNull
  public final ImageView ratingIconTwo;

  @NonNull
  public final ImageView ratingIconThree;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final TextView submitText;

  /**
   * Only stores the references; nothing here checks that they belong to the same tree, which bind
   * ensures by finding them all under one root.
   */
  public DialogRating2Binding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView ratingIconOne,
      @NonNull ImageView ratingIconTwo, @NonNull ImageView ratingIconThree,
      @NonNull LinearLayout ratingContainer, @NonNull View divider,
      @NonNull CustomRatingBar ratingBar, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.ratingIconOne = ratingIconOne;
    this.ratingIconTwo = ratingIconTwo;
    this.ratingIconThree = ratingIconThree;
    this.ratingContainer = ratingContainer;
    this.divider = divider;
    this.ratingBar = ratingBar;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRating2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the returned root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRating2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a true attachToParent then requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.Q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRating2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run z, L, U1, l2, w2, t3, c4, y4, w7, with id set before each. If the first five
    // succeed but R.id.t3 is absent, the break leaves id at t3, the message names t3, and the last
    // three ids are never searched.
    missingId: {
      id = R.id.z;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.L;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.U1;
      ImageView ratingIconOne = ViewBindings.findChildViewById(rootView, id);
      if (ratingIconOne == null) {
        break missingId;
      }

      id = R.id.l2;
      ImageView ratingIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (ratingIconTwo == null) {
        break missingId;
      }

      id = R.id.w2;
      ImageView ratingIconThree = ViewBindings.findChildViewById(rootView, id);
      if (ratingIconThree == null) {
        break missingId;
      }

      id = R.id.t3;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.c4;
      // Typed as a plain View, so this lookup accepts any view class carrying R.id.c4.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.y4;
      // The result is assigned straight to CustomRatingBar; a view of another class under this id
      // fails with ClassCastException rather than the missing-view message.
      CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.w7;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs only after all nine lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new DialogRating2Binding((FrameLayout) rootView, titleText, subtitleText,
          ratingIconOne, ratingIconTwo, ratingIconThree, ratingContainer, divider, ratingBar,
          submitText);
    }
    // The message is built from the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
