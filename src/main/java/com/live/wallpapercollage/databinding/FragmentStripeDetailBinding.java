/*
 * Binds layout R.layout.u0, a LinearLayout root, to two FrameLayout containers, an ImageView and a
 * nested title bar binding. inflate feeds the inflated tree to bind, which looks up the ids in
 * order and throws a NullPointerException naming the first absent one. The view under R.id.H5 is
 * found first and only then wrapped by LayoutTitleBarBinding.bind, so its inner views are reached
 * through titleBar.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class FragmentStripeDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final ImageView imageView;

  /**
   * A nested binding built from the child under R.id.H5, not a view itself.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  public FragmentStripeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout firstContainer, @NonNull FrameLayout secondContainer,
      @NonNull ImageView imageView, @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.imageView = imageView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStripeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStripeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root for bind, and parent only shapes its layout
    // params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.u0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStripeDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.J;
      FrameLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.N;
      FrameLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.S2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.H5;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built only after the null check, so a missing title bar is reported as R.id.H5 here rather
      // than failing inside the nested bind.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      return new FragmentStripeDetailBinding((LinearLayout) rootView, firstContainer,
          secondContainer, imageView, binding_titleBar);
    }
    // id holds the failing id, e.g. R.id.N when the first container exists but the second does
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
