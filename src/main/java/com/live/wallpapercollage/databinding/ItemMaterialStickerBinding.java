/*
 * Holds references to the eight child views of the R.layout.I0 tree, which is rooted in a
 * ConstraintLayout and includes an AppDownloadButton. Callers get an instance from either inflate
 * overload, or from bind on a view that is already inflated. Every path ends in bind, which
 * resolves the children in a fixed order and stops at the first one that is absent. The fields are
 * final and assigned once, so a binding always reflects the tree it was made from.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppDownloadButton;

public final class ItemMaterialStickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.u0. The lookup result is assigned to an AppDownloadButton variable, so the
   * view with that id must be of that class or a subclass.
   */
  @NonNull
  public final AppDownloadButton downloadButton;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView titleText;

  public ItemMaterialStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppDownloadButton downloadButton, @NonNull ImageView thumbnail,
      @NonNull ImageView badge, @NonNull ImageView overlay, @NonNull ImageView icon,
      @NonNull ImageView preview, @NonNull LinearLayout buttonContainer,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.thumbnail = thumbnail;
    this.badge = badge;
    this.overlay = overlay;
    this.icon = icon;
    this.preview = preview;
    this.buttonContainer = buttonContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent only supplies layout params. attachToParent decides separately whether
    // addView is called, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.I0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialStickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one reached
      // is reported, starting with R.id.u0.
      id = R.id.u0;
      AppDownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.p2;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.X2;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.Y2;
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.Z2;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.a3;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // R.id.Q3 must resolve to a LinearLayout. A view of another class here fails the implicit
      // cast rather than the null check.
      id = R.id.Q3;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.l7;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemMaterialStickerBinding((ConstraintLayout) rootView, downloadButton, thumbnail,
          badge, overlay, icon, preview, buttonContainer, titleText);
    }
    // id still holds the value set just before the failed lookup. For example, if the R.id.X2
    // lookup returns null, the break skips the constructor and the message ends with the resource
    // name of R.id.X2 in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
