/*
 * Binds the R.layout.I view tree to typed fields: a LinearLayout root holding a divider, an
 * EditorRatioPicker and a LiCoWaUCropView. Both inflate overloads end in bind, which resolves the
 * three children by id in a fixed order. It builds the holder only when all three are found, and
 * otherwise throws naming the first id that failed. Callers show getRoot and reach the picker and
 * crop view through the fields.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.common.ucrop.LiCoWaUCropView;
import com.quanotra.photoeditor.ui.editor.picker.EditorRatioPicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogImageCropBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final EditorRatioPicker ratioPicker;

  @NonNull
  public final LiCoWaUCropView cropView;

  public DialogImageCropBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull EditorRatioPicker ratioPicker, @NonNull LiCoWaUCropView cropView) {
    this.rootView = rootView;
    this.divider = divider;
    this.ratioPicker = ratioPicker;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no parent-generated layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that attaching happens below only on request. When
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.I, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageCropBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    // For example, with no R.id.B4 view the block exits there, the message names R.id.B4, and
    // R.id.F7 is never looked up.
    missingId: {
      id = R.id.e0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.B4;
      EditorRatioPicker ratioPicker = ViewBindings.findChildViewById(rootView, id);
      if (ratioPicker == null) {
        break missingId;
      }

      id = R.id.F7;
      LiCoWaUCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogImageCropBinding((LinearLayout) rootView, divider, ratioPicker, cropView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
