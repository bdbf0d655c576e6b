/*
 * Wraps R.layout.K: a LinearLayout root containing a LinearLayout and a nested title bar whose own
 * binding is built during bind. inflate delegates to bind, which requires both children and throws
 * NullPointerException naming the first missing id.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.wallpapercollage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLanguageSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout languageList;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  public DialogLanguageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout languageList, @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.K, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the view that was not
    // found. That lets the single throw below report whichever lookup failed.
    missingId: {
      id = R.id.D3;
      LinearLayout languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.H5;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The found view is passed to LayoutTitleBarBinding.bind, so a title bar missing its own
      // children fails here, after languageList was already found.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      // Casting the root to LinearLayout fails with ClassCastException if the layout's root is
      // another type.
      return new DialogLanguageSettingBinding((LinearLayout) rootView, languageList,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
