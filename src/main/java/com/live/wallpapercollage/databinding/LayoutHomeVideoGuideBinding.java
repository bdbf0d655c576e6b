/*
 * Wraps a view tree inflated from R.layout.d1 whose FrameLayout root holds one ImageView and one
 * TextView. Both inflate overloads end in bind, which looks up the image and then the text and
 * throws, naming the ID, when either is missing.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class LayoutHomeVideoGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final TextView guideText;

  public LayoutHomeVideoGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView guideImage, @NonNull TextView guideText) {
    this.rootView = rootView;
    this.guideImage = guideImage;
    this.guideText = guideText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeVideoGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeVideoGuideBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment comes only from the explicit addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.d1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeVideoGuideBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up, so if guideImage exists but guideText does not, id is
    // R.id.z6 at the throw.
    missingId: {
      id = R.id.A2;
      ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.z6;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, otherwise ClassCastException.
      return new LayoutHomeVideoGuideBinding((FrameLayout) rootView, guideImage, guideText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
