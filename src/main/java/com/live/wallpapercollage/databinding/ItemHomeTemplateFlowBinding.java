/*
 * Inflates and binds a home template section. The LinearLayout root holds a frame, an inner
 * LinearLayout container, a ChildRecyclerView and a title TextView. inflate hands the new view to
 * bind. bind resolves the four children in a fixed order and returns a complete binding, or throws
 * and names the first missing one.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.live.wallpapercollage.R;
import com.widget.lib.nestedrecyclerview.ChildRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeTemplateFlowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ChildRecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public static ItemHomeTemplateFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTemplateFlowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching happens by hand below.
    // attachToParent true with a null parent throws a NullPointerException.
    View view = inflater.inflate(R.layout.item_home_template_flow, parent, false);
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

  public ItemHomeTemplateFlowBinding(@NonNull LinearLayout root, @NonNull FrameLayout frame,
      @NonNull LinearLayout container, @NonNull ChildRecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.root = root;
    this.frame = frame;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @NonNull
  public static ItemHomeTemplateFlowBinding bind(@NonNull View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // The lookups run frame, container, recycler view, then title. A layout lacking both the
      // recycler view and the title reports template_recycler_view.
      id = R.id.template_frame;
      FrameLayout frame = ViewBindings.findChildViewById(view, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.template_container;
      LinearLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.template_recycler_view;
      // The result is cast to ChildRecyclerView, so a plain RecyclerView with this id throws
      // ClassCastException instead of being reported as missing.
      ChildRecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.template_title;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new ItemHomeTemplateFlowBinding((LinearLayout) view, frame, container, recyclerView,
          titleText);
    }
    // id is left at the child whose lookup returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
