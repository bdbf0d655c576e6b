/*
 * Binds a dialog layout with a FrameLayout root holding seventeen required children: a TextView,
 * an AppDownloadButton, a plain View, thirteen TextViews kept as third1 to third13, and a
 * FrameLayout kept as third14. Both inflate overloads lead to bind, which can also be called
 * directly with an inflated root; it fails on the first absent child. The binding keeps no state
 * beyond these final references, so callers change the dialog by working on the returned views.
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

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppDownloadButton;

public final class DialogEnterFrameCodeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView first;

  @NonNull
  public final AppDownloadButton second;

  /**
   * Found by the same id that the delete-confirm binding stores as third; ids can repeat across
   * layouts because each search is confined to its own root.
   */
  @NonNull
  public final View third;

  @NonNull
  public final TextView third1;

  @NonNull
  public final TextView third2;

  @NonNull
  public final TextView third3;

  @NonNull
  public final TextView third4;

  @NonNull
  public final TextView third5;

  @NonNull
  public final TextView third6;

  @NonNull
  public final TextView third7;

  @NonNull
  public final TextView third8;

  @NonNull
  public final TextView third9;

  @NonNull
  public final TextView third10;

  @NonNull
  public final TextView third11;

  @NonNull
  public final TextView third12;

  @NonNull
  public final TextView third13;

  @NonNull
  public final FrameLayout third14;

  /**
   * Stores the views as given with no lookup or check; the NonNull annotations are not enforced at
   * runtime, so a caller bypassing bind must pass views from the same tree itself.
   */
  public DialogEnterFrameCodeBinding(@NonNull FrameLayout rootView, @NonNull TextView first,
      @NonNull AppDownloadButton second, @NonNull View third, @NonNull TextView third1,
      @NonNull TextView third2, @NonNull TextView third3, @NonNull TextView third4,
      @NonNull TextView third5, @NonNull TextView third6, @NonNull TextView third7,
      @NonNull TextView third8, @NonNull TextView third9, @NonNull TextView third10,
      @NonNull TextView third11, @NonNull TextView third12, @NonNull TextView third13,
      @NonNull FrameLayout third14) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
    this.third1 = third1;
    this.third2 = third2;
    this.third3 = third3;
    this.third4 = third4;
    this.third5 = third5;
    this.third6 = third6;
    this.third7 = third7;
    this.third8 = third8;
    this.third9 = third9;
    this.third10 = third10;
    this.third11 = third11;
    this.third12 = third12;
    this.third13 = third13;
    this.third14 = third14;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterFrameCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterFrameCodeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attachment is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterFrameCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when several children are missing: the first
      // absent one in this sequence wins, and id still holds its value when the block is left.
      id = R.id.m;
      TextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.p;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id but of another class throws ClassCastException and never reaches the
      // missing-id path.
      AppDownloadButton second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.c4;
      View third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // third1 to third13 are fetched one by one with no loop, so adding or removing one means
      // changing the field, the constructor parameter, the lookup and the constructor call
      // together.
      id = R.id.w6;
      TextView third1 = ViewBindings.findChildViewById(rootView, id);
      if (third1 == null) {
        break missingId;
      }

      id = R.id.x6;
      TextView third2 = ViewBindings.findChildViewById(rootView, id);
      if (third2 == null) {
        break missingId;
      }

      id = R.id.K6;
      TextView third3 = ViewBindings.findChildViewById(rootView, id);
      if (third3 == null) {
        break missingId;
      }

      id = R.id.L6;
      TextView third4 = ViewBindings.findChildViewById(rootView, id);
      if (third4 == null) {
        break missingId;
      }

      id = R.id.M6;
      TextView third5 = ViewBindings.findChildViewById(rootView, id);
      if (third5 == null) {
        break missingId;
      }

      id = R.id.N6;
      TextView third6 = ViewBindings.findChildViewById(rootView, id);
      if (third6 == null) {
        break missingId;
      }

      id = R.id.O6;
      TextView third7 = ViewBindings.findChildViewById(rootView, id);
      if (third7 == null) {
        break missingId;
      }

      id = R.id.P6;
      TextView third8 = ViewBindings.findChildViewById(rootView, id);
      if (third8 == null) {
        break missingId;
      }

      id = R.id.Q6;
      TextView third9 = ViewBindings.findChildViewById(rootView, id);
      if (third9 == null) {
        break missingId;
      }

      id = R.id.R6;
      TextView third10 = ViewBindings.findChildViewById(rootView, id);
      if (third10 == null) {
        break missingId;
      }

      id = R.id.S6;
      TextView third11 = ViewBindings.findChildViewById(rootView, id);
      if (third11 == null) {
        break missingId;
      }

      id = R.id.T6;
      TextView third12 = ViewBindings.findChildViewById(rootView, id);
      if (third12 == null) {
        break missingId;
      }

      id = R.id.U6;
      TextView third13 = ViewBindings.findChildViewById(rootView, id);
      if (third13 == null) {
        break missingId;
      }

      id = R.id.V6;
      FrameLayout third14 = ViewBindings.findChildViewById(rootView, id);
      if (third14 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The argument order must match
      // the constructor's parameter order, because many arguments share the TextView type and a
      // swap would still compile.
      return new DialogEnterFrameCodeBinding((FrameLayout) rootView, first, second, third, third1,
          third2, third3, third4, third5, third6, third7, third8, third9, third10, third11, third12,
          third13, third14);
    }
    // getResourceName turns the numeric id into its full resource name so the message names the
    // view; this lookup runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
