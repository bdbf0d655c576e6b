/*
 * Holds typed references to the twelve child views of the layout R.layout.o, so callers can reach
 * them without doing their own lookups. Both inflate methods create the view tree and hand its
 * root to bind. bind finds each required child by id in a fixed order and wraps the title bar view
 * in its own LayoutTitleBarBinding; only then does it call the constructor. All fields are final
 * and set once, so an instance always reflects the tree it was bound to, and getRoot returns that
 * root as the ViewBinding contract requires.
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

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppDownloadButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityPrivaRioFrameAuditResultBinding implements ViewBinding {
  /**
   * The same view passed to bind, narrowed to LinearLayout; bind casts it, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppDownloadButton downloadButton;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A nested binding rather than a view: bind finds the view with id H5 and passes it to
   * LayoutTitleBarBinding.bind, so the title bar's own children are reached through this object.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textFooter;

  /**
   * Stores the references exactly as given and checks nothing; bind is the path that has already
   * confirmed each one was found.
   */
  public ActivityPrivaRioFrameAuditResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppDownloadButton downloadButton, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull ImageView previewImage,
      @NonNull LinearLayout contentLayout, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView textHeader, @NonNull TextView textName, @NonNull TextView textDescription,
      @NonNull TextView textStatus, @NonNull TextView textFooter) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.previewImage = previewImage;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.textHeader = textHeader;
    this.textName = textName;
    this.textDescription = textDescription;
    this.textStatus = textStatus;
    this.textFooter = textFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivaRioFrameAuditResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's LayoutParams from its
    // layout attributes, so the root keeps none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivaRioFrameAuditResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the inflated root, not the parent, is
    // returned and passed to bind. When a parent is given it only supplies LayoutParams, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.o, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the fields, and the first miss leaves the block. If, say, r0 and
   * S2 were both absent, the message would name only r0, the earlier lookup.
   */
  @NonNull
  public static ActivityPrivaRioFrameAuditResultBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.N;
      AppDownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.r0;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.s0;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.S2;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.B3;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.H5;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the title bar is found, before any of the text
      // views are checked.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.g6;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.h6;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.x6;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.k7;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.m7;
      TextView textFooter = ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      return new ActivityPrivaRioFrameAuditResultBinding((LinearLayout) rootView, downloadButton,
          topDivider, bottomDivider, previewImage, contentLayout, binding_titleBar, textHeader,
          textName, textDescription, textStatus, textFooter);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message ends
    // in id/N when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
