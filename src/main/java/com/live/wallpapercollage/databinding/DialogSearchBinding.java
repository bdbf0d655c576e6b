/*
 * Wraps a layout rooted at a LinearLayout that holds an AppCompatEditText, a FlowLayout, an
 * ImageView, a RecyclerView, two TextViews and an included title bar. The title bar is exposed as
 * its own LayoutTitleBarBinding rather than as a plain view. inflate feeds the new tree into bind,
 * which checks each id in order and throws for the first missing one.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.nex3z.flowlayout.FlowLayout;

public final class DialogSearchBinding implements ViewBinding {
  /**
   * The top view of the layout; bind's cast requires it to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding built from the included view's own root, so its child views are reached
   * through this field, not directly from rootView.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView secondTextView;

  public DialogSearchBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText editText,
      @NonNull FlowLayout flowLayout, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView textView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.editText = editText;
    this.flowLayout = flowLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.textView = textView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false. A true attachToParent then adds it through addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.T, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is updated before every lookup, so at the break it names the first view that is absent.
    // Later ids are never checked.
    missingId: {
      id = R.id.G0;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.K1;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.u2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.X4;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.H5;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      // Only the container view found under H5 is null-checked here.
      if (titleBarView == null) {
        break missingId;
      }
      // The child bind receives titleBarView, not rootView. Anything it throws is not caught here
      // and leaves this method unchanged, without going through the missing-id message below.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      // id is overwritten after the nested bind, so a failure from this point on reports A6 or d7,
      // never H5.
      id = R.id.A6;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.d7;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The cast depends on the layout's top view being a LinearLayout.
      return new DialogSearchBinding((LinearLayout) rootView, editText, flowLayout, imageView,
          recyclerView, titleBar, textView, secondTextView);
    }
    // Turns the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
