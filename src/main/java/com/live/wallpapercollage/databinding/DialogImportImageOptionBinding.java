/*
 * Resolves the views of R.layout.J into a holder: a LinearLayout root with a CardView, a
 * FrameLayout, an ImageView and a nested title bar. Inflation funnels into bind, which checks the
 * four children in order and stops at the first absent one with a NullPointerException. The
 * title-bar child is not stored as a plain view. It is handed to LayoutTitleBarBinding.bind, so
 * its own children are resolved at the same time and failures there surface here too.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.live.wallpapercollage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogImportImageOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView optionCard;

  @NonNull
  public final FrameLayout optionContainer;

  @NonNull
  public final ImageView optionImage;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  public DialogImportImageOptionBinding(@NonNull LinearLayout rootView,
      @NonNull CardView optionCard, @NonNull FrameLayout optionContainer,
      @NonNull ImageView optionImage, @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.optionCard = optionCard;
    this.optionContainer = optionContainer;
    this.optionImage = optionImage;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportImageOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportImageOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the inflated root's layout params. Attaching is left to
    // the attachToParent branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.J, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportImageOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order d1, r1, J2, H5, and each assigns id first. If J2 is absent, the
    // thrown message names J2 and H5 is never searched.
    missingId: {
      id = R.id.d1;
      CardView optionCard = ViewBindings.findChildViewById(rootView, id);
      if (optionCard == null) {
        break missingId;
      }

      id = R.id.r1;
      FrameLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.J2;
      ImageView optionImage = ViewBindings.findChildViewById(rootView, id);
      if (optionImage == null) {
        break missingId;
      }

      id = R.id.H5;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // An exception thrown while binding the title bar's own children propagates out of this bind
      // unchanged, so no partial holder is returned.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      // The root is cast to LinearLayout; a different root type fails with ClassCastException
      // after all lookups succeed.
      return new DialogImportImageOptionBinding((LinearLayout) rootView, optionCard,
          optionContainer, optionImage, binding_titleBar);
    }
    // Resources.getResourceName turns the int id into its package:type/entry form for the message.
    // It throws Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
