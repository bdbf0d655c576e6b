/*
 * Binds a dialog layout whose FrameLayout root holds another FrameLayout, a LottieAnimationView
 * and two TextViews. inflate builds the tree, and bind resolves the four children in order. bind
 * then returns the binding, or throws a NullPointerException naming the first missing id.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.live.wallpapercollage.R;

public final class DialogGeneratingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout first;

  @NonNull
  public final LottieAnimationView second;

  @NonNull
  public final TextView third;

  @NonNull
  public final TextView fourth;

  public DialogGeneratingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout first,
      @NonNull LottieAnimationView second, @NonNull TextView third, @NonNull TextView fourth) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGeneratingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGeneratingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then attaches only on request, so a null parent is allowed as long
    // as attachToParent is false.
    View root = inflater.inflate(R.layout.G, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGeneratingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m;
      // Here the id used for first resolves to a FrameLayout, while the delete-confirm binding
      // assigns the same id to a TextView. The declared type follows each layout, and a type
      // mismatch fails at this assignment with ClassCastException.
      FrameLayout first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.Z3;
      // The animation view is only looked up and stored; nothing in this binding starts or
      // configures an animation.
      LottieAnimationView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.n6;
      TextView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = R.id.w7;
      TextView fourth = ViewBindings.findChildViewById(rootView, id);
      if (fourth == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root view itself is cast to FrameLayout and
      // kept as rootView.
      return new DialogGeneratingBinding((FrameLayout) rootView, first, second, third, fourth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
