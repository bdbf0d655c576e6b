/*
 * Binds layout R.layout.r0, whose root is a FrameLayout, to nine required children: two
 * containers, two images, three texts and an AppSeekBar. The inflate overloads inflate the tree
 * unattached, add it to the parent when asked, and delegate to bind. bind walks the ids in a fixed
 * order and stops at the first absent one, throwing a NullPointerException that carries its
 * resource name. The views already found are then discarded. Only a full set of nine views
 * produces a binding, and its fields stay as found.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppSeekBar;

public final class FragmentPickerFontStyleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A FrameLayout child found under R.id.S0; it is distinct from rootView, the FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HorizontalScrollView scroller;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout layout;

  /**
   * Typed as AppSeekBar, so the view under R.id.t4 must be that class or a subclass; otherwise the
   * assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final AppSeekBar seekBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  public FragmentPickerFontStyleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull HorizontalScrollView scroller,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull LinearLayout layout,
      @NonNull AppSeekBar seekBar, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.container = container;
    this.scroller = scroller;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.layout = layout;
    this.seekBar = seekBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickerFontStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickerFontStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root; the parent, when given,
    // only provides layout params, and attaching happens on the next lines. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.r0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickerFontStyleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.S0;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.S1;
      HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.n2;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.R2;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.W3;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.t4;
      AppSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.Q5;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.p7;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.q7;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Casting to FrameLayout means bind only accepts a root of that type; another type throws
      // ClassCastException.
      return new FragmentPickerFontStyleBinding((FrameLayout) rootView, container, scroller,
          firstImage, secondImage, layout, seekBar, firstText, secondText, thirdText);
    }
    // id is left at the failing lookup. For example, if the first five views exist but the seek
    // bar is missing, id is R.id.t4 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
