/*
 * Wraps an inflated LinearLayout and holds its six required child views as typed fields, so
 * callers need no repeated lookups. Both inflate overloads inflate layout R.layout.o0 and then
 * pass it to bind. bind finds each child by id in a fixed order and throws on the first one
 * absent. The child under R.id.H5 is wrapped in its own LayoutTitleBarBinding, so its contents are
 * reached through titleBar. All fields are final and set once in the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppDownloadButton;

public final class FragmentPrivaRioMakreFrameResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final AppDownloadButton downloadButton;

  @NonNull
  public final ImageView image;

  /**
   * A child LinearLayout found under R.id.A3; it is not the same view as rootView, which is what
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView secondText;

  public FragmentPrivaRioMakreFrameResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView text, @NonNull AppDownloadButton downloadButton, @NonNull ImageView image,
      @NonNull LinearLayout root, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.text = text;
    this.downloadButton = downloadButton;
    this.image = image;
    this.root = root;
    this.titleBar = titleBar;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivaRioMakreFrameResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivaRioMakreFrameResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root itself, which bind needs; attaching is then done by
    // hand on the next line. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.o0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivaRioMakreFrameResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.C;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.R;
      AppDownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.S2;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.A3;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.H5;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so a missing title bar is reported
      // as R.id.H5 here rather than failing inside LayoutTitleBarBinding.bind.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.n6;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentPrivaRioMakreFrameResultBinding((LinearLayout) rootView, text,
          downloadButton, image, root, binding_titleBar, secondText);
    }
    // id still holds the last id tried, so the message names the first missing child; for example,
    // if text and downloadButton exist but the image lookup fails, id is R.id.S2. getResourceName
    // returns the package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
