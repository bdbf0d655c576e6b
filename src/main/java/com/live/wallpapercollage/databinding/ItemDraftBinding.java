/*
 * Inflates and binds a draft list item: a CardView root holding a thumbnail, two more images and a
 * text label. Inflation always goes through bind. bind resolves the four children by id and
 * returns a complete binding, or throws an exception that names the first missing id.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.live.wallpapercollage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDraftBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters. The view is added to it only when
    // attachToParent is true, and that case needs a non-null parent.
    View view = inflater.inflate(R.layout.item_draft, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  public ItemDraftBinding(@NonNull CardView root, @NonNull ImageView thumbnail,
      @NonNull ImageView badge, @NonNull ImageView icon, @NonNull TextView label) {
    this.root = root;
    this.thumbnail = thumbnail;
    this.badge = badge;
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public static ItemDraftBinding bind(@NonNull View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = R.id.draft_thumbnail;
      // The result is cast to the declared type, so a child with the right id but the wrong view
      // class fails with ClassCastException; it is not reported as missing.
      ImageView thumbnail = ViewBindings.findChildViewById(view, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The badge field is looked up under item_image and icon under item_icon, so the ids do not
      // match the field names.
      id = R.id.item_image;
      ImageView badge = ViewBindings.findChildViewById(view, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.draft_label;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      // Binding a view whose root is not a CardView fails here with ClassCastException.
      return new ItemDraftBinding((CardView) view, thumbnail, badge, icon, label);
    }
    // For example, if the three images are found but draft_label is not, the message names
    // draft_label.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
