/*
 * Wraps a layout rooted at a LinearLayout and exposes fifteen required views as final fields:
 * seven FrameLayouts, two ImageViews, a plain View, an AppSeekBar and three TextViews. inflate
 * creates the view tree and hands it to bind. bind resolves each id in order and either builds the
 * instance or throws for the first id it cannot find. Because many fields share a type, the
 * ordinal names (second, third, and so on) follow the order bind looks them up, from U0 through
 * I1, not any on-screen meaning.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppSeekBar;

public final class DialogSeamlessRemovalBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's top view must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final FrameLayout thirdFrameLayout;

  @NonNull
  public final FrameLayout fourthFrameLayout;

  @NonNull
  public final FrameLayout fifthFrameLayout;

  @NonNull
  public final FrameLayout sixthFrameLayout;

  @NonNull
  public final FrameLayout seventhFrameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final View view;

  @NonNull
  public final AppSeekBar seekBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  /**
   * Several parameters share a type: seven FrameLayouts, two ImageViews and three TextViews. An
   * argument swapped in bind would still compile but would bind the wrong view to a field, so the
   * call order must track the lookup order.
   */
  public DialogSeamlessRemovalBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout secondFrameLayout,
      @NonNull FrameLayout thirdFrameLayout, @NonNull FrameLayout fourthFrameLayout,
      @NonNull FrameLayout fifthFrameLayout, @NonNull FrameLayout sixthFrameLayout,
      @NonNull FrameLayout seventhFrameLayout, @NonNull ImageView imageView,
      @NonNull ImageView secondImageView, @NonNull View view, @NonNull AppSeekBar seekBar,
      @NonNull TextView textView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.thirdFrameLayout = thirdFrameLayout;
    this.fourthFrameLayout = fourthFrameLayout;
    this.fifthFrameLayout = fifthFrameLayout;
    this.sixthFrameLayout = sixthFrameLayout;
    this.seventhFrameLayout = seventhFrameLayout;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.view = view;
    this.seekBar = seekBar;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeamlessRemovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root is returned without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeamlessRemovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is left to the
    // explicit addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.S, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeamlessRemovalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw with id already set to
    // the culprit, skipping construction.
    missingId: {
      id = R.id.U0;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.Y0;
      FrameLayout secondFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondFrameLayout == null) {
        break missingId;
      }

      id = R.id.l1;
      FrameLayout thirdFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrameLayout == null) {
        break missingId;
      }

      id = R.id.w1;
      FrameLayout fourthFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthFrameLayout == null) {
        break missingId;
      }

      id = R.id.z1;
      // z1 is also resolved, as a ConstraintLayout, in another binding. The lookup only searches
      // below this root, and the assignment to a FrameLayout local would throw ClassCastException
      // if this layout's view had a different type.
      FrameLayout fifthFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthFrameLayout == null) {
        break missingId;
      }

      id = R.id.B1;
      FrameLayout sixthFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthFrameLayout == null) {
        break missingId;
      }

      id = R.id.I1;
      FrameLayout seventhFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhFrameLayout == null) {
        break missingId;
      }

      id = R.id.Q2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.f3;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.p4;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.i5;
      // The found view is assigned to AppSeekBar, so the view with this id must be that widget or
      // a subclass.
      AppSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.V5;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.s6;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.W6;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // Every one of the fifteen lookups has succeeded by this point.
      return new DialogSeamlessRemovalBinding((LinearLayout) rootView, frameLayout,
          secondFrameLayout, thirdFrameLayout, fourthFrameLayout, fifthFrameLayout,
          sixthFrameLayout, seventhFrameLayout, imageView, secondImageView,
          view, seekBar, textView, secondTextView, thirdTextView);
    }
    // The id left by the last break is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
