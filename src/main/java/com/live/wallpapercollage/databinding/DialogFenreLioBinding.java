/*
 * Wraps a layout rooted at a FrameLayout and exposes its required children as final fields: two
 * CardViews, two ConstraintLayouts, six ImageViews, a plain View and a TextView. inflate creates
 * the tree and passes it to bind. bind resolves the twelve ids in a fixed order and builds the
 * instance only when all are found, otherwise throwing with the first missing id's name. The
 * numbered field names follow that order, so imageView is the one found under h and sixthImageView
 * the one under W2.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class DialogFenreLioBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so this layout's top view has to be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView secondCardView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView fourthImageView;

  @NonNull
  public final ImageView fifthImageView;

  @NonNull
  public final ImageView sixthImageView;

  @NonNull
  public final View view;

  @NonNull
  public final TextView textView;

  /**
   * Arguments are stored as given, with no null checks. Six of them are ImageViews, so their order
   * in bind's call decides which field gets which view.
   */
  public DialogFenreLioBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull CardView cardView, @NonNull CardView secondCardView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout secondConstraintLayout,
      @NonNull ImageView secondImageView, @NonNull ImageView thirdImageView,
      @NonNull ImageView fourthImageView, @NonNull ImageView fifthImageView,
      @NonNull ImageView sixthImageView, @NonNull View view, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.cardView = cardView;
    this.secondCardView = secondCardView;
    this.constraintLayout = constraintLayout;
    this.secondConstraintLayout = secondConstraintLayout;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.fifthImageView = fifthImageView;
    this.sixthImageView = sixthImageView;
    this.view = view;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFenreLioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFenreLioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, whatever the flag says. The explicit addView attaches the root
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.V, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFenreLioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The block lets a failed lookup skip construction and jump to the throw, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.h;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.s;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.J;
      CardView secondCardView = ViewBindings.findChildViewById(rootView, id);
      if (secondCardView == null) {
        break missingId;
      }

      id = R.id.a0;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.z1;
      // z1 appears in another binding as a FrameLayout. Here the view found under this root must
      // be a ConstraintLayout, or the assignment throws ClassCastException.
      ConstraintLayout secondConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondConstraintLayout == null) {
        break missingId;
      }

      id = R.id.G2;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.O2;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.P2;
      ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = R.id.V2;
      ImageView fifthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fifthImageView == null) {
        break missingId;
      }

      id = R.id.W2;
      ImageView sixthImageView = ViewBindings.findChildViewById(rootView, id);
      if (sixthImageView == null) {
        break missingId;
      }

      id = R.id.c4;
      // c4 is resolved in several bindings, but only within each one's own root.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.h7;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView must be a FrameLayout for the
      // cast.
      return new DialogFenreLioBinding((FrameLayout) rootView, imageView, cardView,
          secondCardView, constraintLayout, secondConstraintLayout, secondImageView,
          thirdImageView, fourthImageView, fifthImageView, sixthImageView, view, textView);
    }
    // The int id becomes a package:type/entry name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
