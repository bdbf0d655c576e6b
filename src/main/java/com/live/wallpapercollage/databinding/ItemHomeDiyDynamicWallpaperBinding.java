/*
 * Inflates and binds a home-screen section: a LinearLayout root holding a RecyclerView and a title
 * TextView. inflate always goes through bind. bind resolves the list before the title and returns
 * a complete binding, or throws and names the first id it could not find.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.wallpapercollage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeDiyDynamicWallpaperBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public static ItemHomeDiyDynamicWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDiyDynamicWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is a separate, optional step that
    // requires a non-null parent.
    View view = inflater.inflate(R.layout.item_home_diy_dynamic_wallpaper, parent, false);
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

  public ItemHomeDiyDynamicWallpaperBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView list, @NonNull TextView title) {
    this.root = root;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static ItemHomeDiyDynamicWallpaperBinding bind(@NonNull View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // diy_list is looked up first, so when both children are absent the error names diy_list.
      id = R.id.diy_list;
      RecyclerView list = ViewBindings.findChildViewById(view, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.diy_title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      // This cast expects a LinearLayout root and throws ClassCastException for any other type.
      return new ItemHomeDiyDynamicWallpaperBinding((LinearLayout) view, list, title);
    }
    // This point is reached only by a break, so id is the child that was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
