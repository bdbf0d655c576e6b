/*
 * Binds a view tree inflated from R.layout.a1 whose RelativeLayout root must contain one
 * FrameLayout descendant. Both inflate overloads end in bind, which either wraps the root and that
 * child or throws when the child is missing.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class LayoutEmptyControlPlayerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout controlFrame;

  public LayoutEmptyControlPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout controlFrame) {
    this.rootView = rootView;
    this.controlFrame = controlFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyControlPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyControlPlayerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; the view is attached only by the explicit addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.a1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyControlPlayerBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block; a missing child throws at once with the
    // resource name of this ID.
    int id = R.id.x5;
    FrameLayout controlFrame = ViewBindings.findChildViewById(rootView, id);
    if (controlFrame == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the inflated root to be a RelativeLayout, otherwise ClassCastException.
    return new LayoutEmptyControlPlayerBinding((RelativeLayout) rootView, controlFrame);
  }
}
