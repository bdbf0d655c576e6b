/*
 * Maps R.layout.L to typed views: a FrameLayout root holding a FrameLayout, a LottieAnimationView
 * and a TextView. The inflate overloads differ only in whether a parent is supplied and attached,
 * and both return bind's result. bind resolves the three children in order and throws at the first
 * missing id, so a returned holder always has all three fields set.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.live.wallpapercollage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView loadingText;

  public DialogLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingContainer, @NonNull LottieAnimationView loadingAnimation,
      @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.loadingAnimation = loadingAnimation;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the XML root are not applied to the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added only when attachToParent is set, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.L, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the shared throw can name it. For example, if R.id.m is
    // found but R.id.Z3 is not, the message names R.id.Z3 and R.id.w7 is skipped.
    missingId: {
      id = R.id.m;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.Z3;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.w7;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise ClassCastException is
      // thrown.
      return new DialogLoadingBinding((FrameLayout) rootView, loadingContainer, loadingAnimation,
          loadingText);
    }
    // getResourceName gives the full resource name of the failing id for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
