/*
 * Inflates and binds a feedback-screenshot item: a FrameLayout root with two ImageViews. inflate
 * delegates to bind. bind requires both children and otherwise throws a NullPointerException that
 * names the first one it could not find.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.live.wallpapercollage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFeedbackScreenshotBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView screenshot;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public static ItemFeedbackScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent serves only for layout
    // parameters. Attaching is done by hand below and needs a non-null parent.
    View view = inflater.inflate(R.layout.item_feedback_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  public ItemFeedbackScreenshotBinding(@NonNull FrameLayout root, @NonNull ImageView screenshot,
      @NonNull ImageView thumbnail) {
    this.root = root;
    this.screenshot = screenshot;
    this.thumbnail = thumbnail;
  }

  @NonNull
  public static ItemFeedbackScreenshotBinding bind(@NonNull View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // feedback_screenshot is checked before feedback_thumbnail, so when both are absent only
      // feedback_screenshot is reported.
      id = R.id.feedback_screenshot;
      ImageView screenshot = ViewBindings.findChildViewById(view, id);
      if (screenshot == null) {
        break missingId;
      }

      id = R.id.feedback_thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(view, id);
      if (thumbnail == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root of the bound view is not a FrameLayout.
      return new ItemFeedbackScreenshotBinding((FrameLayout) view, screenshot, thumbnail);
    }
    // id holds the failed lookup, and its resource name goes into the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
