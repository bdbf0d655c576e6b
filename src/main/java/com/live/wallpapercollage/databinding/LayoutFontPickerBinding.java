/*
 * Wraps a view tree inflated from R.layout.b1, exposing a text input, two images, a TabLayout and
 * a ViewPager2 under a LinearLayout root. inflate inflates detached, attaches only on request and
 * hands the root to bind. bind resolves the five views in the order they are declared and throws
 * on the first one that is absent. Nothing here connects the tabs to the pager; the binding only
 * exposes both.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.live.wallpapercollage.R;

public final class LayoutFontPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText fontInput;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  public LayoutFontPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText fontInput, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull TabLayout tabs, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.fontInput = fontInput;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFontPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFontPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; when attachToParent is true, parent must be non-null for
    // the addView that follows.
    View root = inflater.inflate(R.layout.b1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFontPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so after a break id names the missing view; if
    // fontInput, firstImage and secondImage exist but tabs does not, the message names R.id.I5.
    missingId: {
      id = R.id.F0;
      TextInputEditText fontInput = ViewBindings.findChildViewById(rootView, id);
      if (fontInput == null) {
        break missingId;
      }

      // The same ID constants are looked up by the editor and layout picker bindings as well.
      id = R.id.L2;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.M2;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.I5;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.L7;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the LinearLayout cast fails with
      // ClassCastException for any other root type.
      return new LayoutFontPickerBinding((LinearLayout) rootView, fontInput, firstImage, secondImage,
          tabs, pager);
    }
    // Only a break out of the labeled block gets here, so id is always the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
