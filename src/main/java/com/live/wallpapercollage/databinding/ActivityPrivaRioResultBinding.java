/*
 * Binds the layout R.layout.p to final typed fields: a download button, a text view, a card, three
 * image views, a RecyclerView and a title bar. inflate creates the tree and hands its root to
 * bind. bind looks each required child up by id, stops at the first one it cannot find and throws.
 * Otherwise it builds the nested title bar binding and calls the constructor. Callers then reach
 * the views through the fields and the root through getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.AppDownloadButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityPrivaRioResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppDownloadButton downloadButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView resultCard;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final RecyclerView resultList;

  /**
   * Found under id H5, the same id every binding in this package uses for its title bar, so the
   * same LayoutTitleBarBinding.bind call maps the title bar in each layout.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * Parameters follow the order bind passes them in. The three ImageView parameters sit side by
   * side, so swapping any two would still compile but bind the wrong views.
   */
  public ActivityPrivaRioResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppDownloadButton downloadButton, @NonNull TextView titleText,
      @NonNull CardView resultCard, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull RecyclerView resultList,
      @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.titleText = titleText;
    this.resultCard = resultCard;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.resultList = resultList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivaRioResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivaRioResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever attachToParent says, because the inflater would otherwise
    // return the parent. The root is added by hand instead, so bind always receives the inflated
    // root, and parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException rather than returning null, so a binding that is returned always
   * has every field set. The order of lookups, from D through H5, decides which id is reported
   * when several are absent.
   */
  @NonNull
  public static ActivityPrivaRioResultBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.D;
      AppDownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.Q;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.k0;
      CardView resultCard = ViewBindings.findChildViewById(rootView, id);
      if (resultCard == null) {
        break missingId;
      }

      id = R.id.K2;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.c3;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.h3;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.m5;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.H5;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      // A root that is not a LinearLayout fails here with ClassCastException, only after every
      // child was found.
      return new ActivityPrivaRioResultBinding((LinearLayout) rootView, downloadButton,
          titleText, resultCard, imageOne, imageTwo, imageThree, resultList, binding_titleBar);
    }
    // Reached only through a break, so id holds the lookup that failed; for example, it is k0 when
    // the card is missing but D and Q were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
