/*
 * Binds the R.layout.N0 tree, rooted in a ConstraintLayout, to nine child views: three
 * FrameLayouts, three ImageViews, a LinearLayout and two TextViews. inflate only produces the view
 * and bind does the lookups, so callers can also bind a view inflated elsewhere. bind checks the
 * ids in a fixed order. The final cast and the constructor run only after every lookup has
 * returned a view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * firstLayout, secondLayout and thirdLayout are all FrameLayouts, found under R.id.Z0, R.id.c1
   * and R.id.J1, and they are looked up in that order.
   */
  @NonNull
  public final FrameLayout firstLayout;

  @NonNull
  public final FrameLayout secondLayout;

  @NonNull
  public final FrameLayout thirdLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Takes the views in the same order that bind finds them, and does not check that they belong to
   * rootView.
   */
  public ItemTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout firstLayout, @NonNull FrameLayout secondLayout,
      @NonNull FrameLayout thirdLayout, @NonNull ImageView thumbnail, @NonNull ImageView badge,
      @NonNull LinearLayout infoContainer, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.thumbnail = thumbnail;
    this.badge = badge;
    this.infoContainer = infoContainer;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the caller must supply parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.N0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.Z0;
      FrameLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.c1;
      FrameLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.J1;
      FrameLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.m2;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // R.id.p2 is bound as badge in this layout, while other bindings in the package hold the
      // same id as thumbnail, icon or image. The id alone does not fix a view's role.
      id = R.id.p2;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.v3;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.r4;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.z7;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.A7;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every @NonNull field holds a
      // view.
      return new ItemTemplateBinding((ConstraintLayout) rootView, firstLayout, secondLayout,
          thirdLayout, thumbnail, badge, infoContainer, icon, titleText, subtitleText);
    }
    // For example, if the three FrameLayouts and both ImageViews are present but R.id.v3 is
    // absent, the break leaves id at R.id.v3 and the message names it. The remaining views are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
