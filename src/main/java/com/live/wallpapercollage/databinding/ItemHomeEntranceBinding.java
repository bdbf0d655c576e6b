/*
 * Inflates and binds a home entrance row: a LinearLayout root with six FrameLayout children.
 * inflate delegates to bind. bind checks entrance_item1 through entrance_item6 in order and stops
 * at the first gap. A binding is built only when all six exist; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.live.wallpapercollage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeEntranceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout entranceItem1;

  @NonNull
  public final FrameLayout entranceItem2;

  @NonNull
  public final FrameLayout entranceItem3;

  @NonNull
  public final FrameLayout entranceItem4;

  @NonNull
  public final FrameLayout entranceItem5;

  @NonNull
  public final FrameLayout entranceItem6;

  @NonNull
  public static ItemHomeEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeEntranceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent gives layout parameters only. The view is added to it below, and only when
    // attachToParent is true.
    View view = inflater.inflate(R.layout.item_home_entrance, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  public ItemHomeEntranceBinding(@NonNull LinearLayout root,
      @NonNull FrameLayout entranceItem1, @NonNull FrameLayout entranceItem2,
      @NonNull FrameLayout entranceItem3, @NonNull FrameLayout entranceItem4,
      @NonNull FrameLayout entranceItem5, @NonNull FrameLayout entranceItem6) {
    this.root = root;
    this.entranceItem1 = entranceItem1;
    this.entranceItem2 = entranceItem2;
    this.entranceItem3 = entranceItem3;
    this.entranceItem4 = entranceItem4;
    this.entranceItem5 = entranceItem5;
    this.entranceItem6 = entranceItem6;
  }

  @NonNull
  public static ItemHomeEntranceBinding bind(@NonNull View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // Each check breaks out as soon as its child is absent, so later ids are never looked up.
      // For example, if entrance_item3 is missing, the error names entrance_item3 whether or not
      // items 4 to 6 exist.
      id = R.id.entrance_item1;
      // The result is cast to FrameLayout, so a child with this id but another view class throws
      // ClassCastException rather than being treated as missing.
      FrameLayout entranceItem1 = ViewBindings.findChildViewById(view, id);
      if (entranceItem1 == null) {
        break missingId;
      }

      id = R.id.entrance_item2;
      FrameLayout entranceItem2 = ViewBindings.findChildViewById(view, id);
      if (entranceItem2 == null) {
        break missingId;
      }

      id = R.id.entrance_item3;
      FrameLayout entranceItem3 = ViewBindings.findChildViewById(view, id);
      if (entranceItem3 == null) {
        break missingId;
      }

      id = R.id.entrance_item4;
      FrameLayout entranceItem4 = ViewBindings.findChildViewById(view, id);
      if (entranceItem4 == null) {
        break missingId;
      }

      id = R.id.entrance_item5;
      FrameLayout entranceItem5 = ViewBindings.findChildViewById(view, id);
      if (entranceItem5 == null) {
        break missingId;
      }

      id = R.id.entrance_item6;
      FrameLayout entranceItem6 = ViewBindings.findChildViewById(view, id);
      if (entranceItem6 == null) {
        break missingId;
      }

      // The six frames are passed in id order, matching the constructor's parameters one to one.
      // The root cast throws ClassCastException if the view is not a LinearLayout.
      return new ItemHomeEntranceBinding((LinearLayout) view, entranceItem1, entranceItem2,
          entranceItem3, entranceItem4, entranceItem5, entranceItem6);
    }
    // id holds the lookup that failed, and its resource name goes into the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
