/*
 * Binds a dialog layout with a FrameLayout root and eight required children: a ConstraintLayout,
 * four ImageViews, two FrameLayouts and a TextView. The inflate overloads produce the root and
 * pass it to bind. bind also works on a root inflated elsewhere, as long as that root is a
 * FrameLayout containing every id looked up below. The instance holds only final references, so
 * one binding stays tied to one view tree.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class DialogImageComparisonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout first;

  @NonNull
  public final ImageView second;

  @NonNull
  public final ImageView third;

  @NonNull
  public final FrameLayout fourth;

  @NonNull
  public final FrameLayout fifth;

  @NonNull
  public final ImageView sixth;

  @NonNull
  public final ImageView seventh;

  @NonNull
  public final TextView eighth;

  /**
   * Does no lookups; bind is the only path in this class that checks that each view exists before
   * building an instance.
   */
  public DialogImageComparisonBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout first, @NonNull ImageView second, @NonNull ImageView third,
      @NonNull FrameLayout fourth, @NonNull FrameLayout fifth, @NonNull ImageView sixth,
      @NonNull ImageView seventh, @NonNull TextView eighth) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.sixth = sixth;
    this.seventh = seventh;
    this.eighth = eighth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with null and false, so the root gets no parent
    // layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageComparisonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; passing true to the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.H, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageComparisonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in declaration order, and the first null one ends the block with id set to it,
      // so at most one missing id is reported per call.
      id = R.id.c0;
      ConstraintLayout first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.v0;
      ImageView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.x0;
      ImageView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // fourth and fifth are resolved as FrameLayout; another container class under these ids
      // fails at assignment, not through the missing-id check.
      id = R.id.Y0;
      FrameLayout fourth = ViewBindings.findChildViewById(rootView, id);
      if (fourth == null) {
        break missingId;
      }

      id = R.id.a1;
      FrameLayout fifth = ViewBindings.findChildViewById(rootView, id);
      if (fifth == null) {
        break missingId;
      }

      id = R.id.l2;
      ImageView sixth = ViewBindings.findChildViewById(rootView, id);
      if (sixth == null) {
        break missingId;
      }

      id = R.id.O2;
      ImageView seventh = ViewBindings.findChildViewById(rootView, id);
      if (seventh == null) {
        break missingId;
      }

      id = R.id.S5;
      TextView eighth = ViewBindings.findChildViewById(rootView, id);
      if (eighth == null) {
        break missingId;
      }

      // The nine arguments must line up with the constructor's parameters; the ImageViews and
      // FrameLayouts share types, so a swap would still compile.
      return new DialogImageComparisonBinding((FrameLayout) rootView, first, second, third, fourth,
          fifth, sixth, seventh, eighth);
    }
    // The message carries the resource name of the failing id rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
