/*
 * Binds the LinearLayout root of layout R.layout.q0 to its two required AppSeekBar children, found
 * under R.id.h5 and R.id.j5 in that order. inflate creates the tree and hands it to bind. bind
 * fails with a NullPointerException naming the first id not found, and otherwise returns a binding
 * whose fields never change.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppSeekBar;

public final class FragmentPickerEdgingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppSeekBar seekBar;

  @NonNull
  public final AppSeekBar secondSeekBar;

  public FragmentPickerEdgingBinding(@NonNull LinearLayout rootView, @NonNull AppSeekBar seekBar,
      @NonNull AppSeekBar secondSeekBar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.secondSeekBar = secondSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickerEdgingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickerEdgingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root for bind; the parent, if given, only
    // shapes its layout params. attachToParent true requires a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.q0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickerEdgingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.h5;
      AppSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.j5;
      AppSeekBar secondSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (secondSeekBar == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPickerEdgingBinding((LinearLayout) rootView, seekBar, secondSeekBar);
    }
    // When only secondSeekBar is missing, id is R.id.j5 at this point, so the message names that
    // id rather than R.id.h5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
