/*
 * Resolves the R.layout.N tree: a FrameLayout root holding a FrameLayout, two ImageViews and a
 * plain View. bind finds the four children by id in order, returning a holder only when each
 * lookup is non-null. Otherwise it throws NullPointerException built from the resource name of the
 * first failing id. Both inflate overloads inflate unattached and then delegate to bind, attaching
 * only when asked.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.wallpapercollage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPrivarioPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final View overlay;

  public DialogPrivarioPopupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout previewContainer, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull View overlay) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivarioPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the returned root has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivarioPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the later addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.N, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivarioPopupBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is T, l2, o2, c4, and id is updated before each one. A missing R.id.o2
    // therefore yields a message naming o2, with c4 never searched.
    missingId: {
      id = R.id.T;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.l2;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.o2;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.c4;
      // The overlay is typed as a plain View, so any view class with this id is accepted.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException otherwise.
      return new DialogPrivarioPopupBinding((FrameLayout) rootView, previewContainer, leftImage,
          rightImage, overlay);
    }
    // getResourceName renders the failing id as its resource name, so the error reads as a name
    // rather than an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
