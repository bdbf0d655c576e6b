/*
 * Wraps a view tree inflated from R.layout.j1 whose only bound view is its CardView root. The
 * inflate overloads inflate detached, attach on request and pass the root to bind, which checks
 * and casts it.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.live.wallpapercollage.R;

public final class LayoutPermissionInfoBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public LayoutPermissionInfoBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.j1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionInfoBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on rootView itself, and the exception carries
    // the parameter name instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a CardView root, otherwise ClassCastException.
    return new LayoutPermissionInfoBinding((CardView) rootView);
  }
}
