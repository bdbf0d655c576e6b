/*
 * Wraps a view tree inflated from R.layout.f1, giving a LinearLayout root with a FrameLayout and a
 * RecyclerView. The inflate overloads inflate detached, attach only on request and pass the root
 * to bind, which resolves the FrameLayout and then the RecyclerView and throws on the first that
 * is missing.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class LayoutLayersViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView layersList;

  public LayoutLayersViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame,
      @NonNull RecyclerView layersList) {
    this.rootView = rootView;
    this.frame = frame;
    this.layersList = layersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLayersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLayersViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation; parent must be non-null if attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.f1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLayersViewBinding bind(@NonNull View rootView) {
    int id;
    // If frame is found but layersList is null, the break leaves id equal to R.id.Q4 and the
    // exception names that resource.
    missingId: {
      id = R.id.o1;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.Q4;
      RecyclerView layersList = ViewBindings.findChildViewById(rootView, id);
      if (layersList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutLayersViewBinding((LinearLayout) rootView, frame, layersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
