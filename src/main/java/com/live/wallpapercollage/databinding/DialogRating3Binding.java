/*
 * Resolves R.layout.R into a holder: a FrameLayout root with three TextViews, four CheckBoxes, an
 * ImageView, two LinearLayouts and a plain View. bind walks eleven child ids in a fixed order and
 * returns a holder only when all of them are found. Otherwise it throws NullPointerException
 * naming the first one missing, so a returned holder has every field set. The inflate overloads
 * differ only in parent handling and both return bind's result.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.wallpapercollage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRating3Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CheckBox optionOne;

  @NonNull
  public final CheckBox optionTwo;

  @NonNull
  public final CheckBox optionThree;

  @NonNull
  public final CheckBox optionFour;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView submitText;

  /**
   * Assigns the twelve references without checks; bind is the path that guarantees all of them
   * come from one root.
   */
  public DialogRating3Binding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull CheckBox optionOne, @NonNull CheckBox optionTwo,
      @NonNull CheckBox optionThree, @NonNull CheckBox optionFour, @NonNull ImageView iconImage,
      @NonNull LinearLayout optionsContainer, @NonNull View divider,
      @NonNull LinearLayout footerLayout, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.iconImage = iconImage;
    this.optionsContainer = optionsContainer;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRating3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRating3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.R, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRating3Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the eleven lookups (E, L, V, W, X, Y, U1, t3, c4, v4, w7), so a
    // break leaves it naming the failing view. For example, if V and W are found but R.id.X is
    // not, the thrown message names X and Y onward are never searched.
    missingId: {
      id = R.id.E;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.L;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.V;
      // Each option lookup assigns straight to CheckBox, so a view of another class under V, W, X
      // or Y throws ClassCastException instead of the missing-view error.
      CheckBox optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.W;
      CheckBox optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.X;
      CheckBox optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.Y;
      CheckBox optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = R.id.U1;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.t3;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.c4;
      // Typed as a plain View, so any view class with R.id.c4 passes this lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.v4;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.w7;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a non-FrameLayout root throws
      // ClassCastException at this point.
      return new DialogRating3Binding((FrameLayout) rootView, titleText, subtitleText, optionOne,
          optionTwo, optionThree, optionFour, iconImage, optionsContainer, divider, footerLayout,
          submitText);
    }
    // Resources.getResourceName converts the failing int id to its resource name, and throws
    // Resources.NotFoundException if no such resource exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
