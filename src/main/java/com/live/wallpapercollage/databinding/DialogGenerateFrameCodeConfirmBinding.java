/*
 * Binds a dialog layout whose FrameLayout root contains fourteen required children of mixed types:
 * an AppDownloadButton, a ConstraintLayout, four plain Views, an ImageView, a LinearLayout, a
 * ScrollView and five TextViews. A caller gets an instance from inflate or bind. inflate only
 * creates the tree and delegates, so all checking lives in bind. Missing children are reported one
 * at a time, in lookup order, through a NullPointerException that carries the resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppDownloadButton;

public final class DialogGenerateFrameCodeConfirmBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppDownloadButton second;

  @NonNull
  public final ConstraintLayout third;

  /**
   * fourth, fifth, sixth and ninth are typed as plain View, so only View methods are reachable
   * without a cast, whatever subclass the layout actually uses.
   */
  @NonNull
  public final View fourth;

  @NonNull
  public final View fifth;

  @NonNull
  public final View sixth;

  @NonNull
  public final ImageView seventh;

  @NonNull
  public final LinearLayout eighth;

  @NonNull
  public final View ninth;

  @NonNull
  public final ScrollView tenth;

  @NonNull
  public final TextView eleventh;

  @NonNull
  public final TextView twelfth;

  @NonNull
  public final TextView thirteenth;

  @NonNull
  public final TextView fourteenth;

  @NonNull
  public final TextView fifteenth;

  /**
   * Assigns the views without validating them; bind is the path that guarantees each one came from
   * rootView and is non-null.
   */
  public DialogGenerateFrameCodeConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull AppDownloadButton second, @NonNull ConstraintLayout third, @NonNull View fourth,
      @NonNull View fifth, @NonNull View sixth, @NonNull ImageView seventh,
      @NonNull LinearLayout eighth, @NonNull View ninth, @NonNull ScrollView tenth,
      @NonNull TextView eleventh, @NonNull TextView twelfth, @NonNull TextView thirteenth,
      @NonNull TextView fourteenth, @NonNull TextView fifteenth) {
    this.rootView = rootView;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.sixth = sixth;
    this.seventh = seventh;
    this.eighth = eighth;
    this.ninth = ninth;
    this.tenth = tenth;
    this.eleventh = eleventh;
    this.twelfth = twelfth;
    this.thirteenth = thirteenth;
    this.fourteenth = fourteenth;
    this.fifteenth = fifteenth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenerateFrameCodeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenerateFrameCodeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment, if requested, is the separate
    // addView step, so the returned root is always the layout's own root.
    View root = inflater.inflate(R.layout.F, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenerateFrameCodeConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The fourteen lookups run in a fixed order. The first null breaks out with id naming that
      // child, and nothing after it is searched.
      id = R.id.S;
      AppDownloadButton second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.Z;
      ConstraintLayout third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // The declared type is View for this lookup and the next two, so any view class under these
      // ids is accepted without a ClassCastException.
      id = R.id.r0;
      View fourth = ViewBindings.findChildViewById(rootView, id);
      if (fourth == null) {
        break missingId;
      }

      id = R.id.s0;
      View fifth = ViewBindings.findChildViewById(rootView, id);
      if (fifth == null) {
        break missingId;
      }

      id = R.id.t0;
      View sixth = ViewBindings.findChildViewById(rootView, id);
      if (sixth == null) {
        break missingId;
      }

      id = R.id.i2;
      ImageView seventh = ViewBindings.findChildViewById(rootView, id);
      if (seventh == null) {
        break missingId;
      }

      id = R.id.u3;
      LinearLayout eighth = ViewBindings.findChildViewById(rootView, id);
      if (eighth == null) {
        break missingId;
      }

      // The delete-confirm and frame-code bindings store this same id as third. Sharing it works
      // because each search stays below the root passed to bind.
      id = R.id.c4;
      View ninth = ViewBindings.findChildViewById(rootView, id);
      if (ninth == null) {
        break missingId;
      }

      id = R.id.y5;
      ScrollView tenth = ViewBindings.findChildViewById(rootView, id);
      if (tenth == null) {
        break missingId;
      }

      id = R.id.O5;
      TextView eleventh = ViewBindings.findChildViewById(rootView, id);
      if (eleventh == null) {
        break missingId;
      }

      id = R.id.g6;
      TextView twelfth = ViewBindings.findChildViewById(rootView, id);
      if (twelfth == null) {
        break missingId;
      }

      id = R.id.h6;
      TextView thirteenth = ViewBindings.findChildViewById(rootView, id);
      if (thirteenth == null) {
        break missingId;
      }

      id = R.id.i6;
      TextView fourteenth = ViewBindings.findChildViewById(rootView, id);
      if (fourteenth == null) {
        break missingId;
      }

      id = R.id.k7;
      TextView fifteenth = ViewBindings.findChildViewById(rootView, id);
      if (fifteenth == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the five TextViews at the end
      // would compile in any order, so a swap would silently mix up the fields.
      return new DialogGenerateFrameCodeConfirmBinding((FrameLayout) rootView, second, third, fourth,
          fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, thirteenth, fourteenth,
          fifteenth);
    }
    // Runs only after a break; id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
