/*
 * Gathers the thirteen views of a layout with a ConstraintLayout root into final fields: a
 * LinearLayout, a LinearLayoutCompat, a nested ConstraintLayout, two FrameLayouts, four
 * ImageViews, two TextViews and a StatusBarAutoSpace. inflate creates the tree and hands it to
 * bind, and bind can also be called on a tree inflated elsewhere. bind checks each of the twelve
 * children in a fixed order and builds the instance only after every lookup succeeds, so a caller
 * never sees a half-filled binding.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.StatusBarAutoSpace;

public final class FragmentLongCollageBinding implements ViewBinding {

   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final LinearLayout linearContent;

   @NonNull
   public final LinearLayoutCompat compatLayout;

   @NonNull
   public final ConstraintLayout constraintContent;

   @NonNull
   public final FrameLayout frameTop;

   @NonNull
   public final ImageView imageTop;

   @NonNull
   public final ImageView imageMiddle;

   @NonNull
   public final ImageView imageBottom;

   @NonNull
   public final ImageView imageBadge;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final FrameLayout frameOverlay;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final StatusBarAutoSpace statusBarSpace;

   @NonNull
   public static FragmentLongCollageBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root is inflated without parent-derived layout parameters and is not
      // attached anywhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentLongCollageBinding inflate(@NonNull LayoutInflater inflater,
           ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches directly; when attachToParent is true the root is added
      // afterwards, which needs a non-null parent.
      View root = inflater.inflate(R.layout.i0, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /**
    * Parameters arrive in the order bind looks views up, not in field declaration order. bind
    * passes them by position, so reordering either side would still compile but swap same-typed
    * views such as the four ImageViews or the two TextViews.
    */
   public FragmentLongCollageBinding(@NonNull ConstraintLayout rootView,
           @NonNull ImageView imageTop, @NonNull FrameLayout frameTop,
           @NonNull ImageView imageMiddle, @NonNull ImageView imageBottom,
           @NonNull LinearLayout linearContent, @NonNull ImageView imageBadge,
           @NonNull LinearLayoutCompat compatLayout,
           @NonNull ConstraintLayout constraintContent, @NonNull StatusBarAutoSpace statusBarSpace,
           @NonNull TextView titleText, @NonNull TextView subtitleText,
           @NonNull FrameLayout frameOverlay) {
      this.rootView = rootView;
      this.linearContent = linearContent;
      this.compatLayout = compatLayout;
      this.constraintContent = constraintContent;
      this.frameTop = frameTop;
      this.imageTop = imageTop;
      this.imageMiddle = imageMiddle;
      this.imageBottom = imageBottom;
      this.imageBadge = imageBadge;
      this.subtitleText = subtitleText;
      this.frameOverlay = frameOverlay;
      this.titleText = titleText;
      this.statusBarSpace = statusBarSpace;
   }

   @NonNull
   public static FragmentLongCollageBinding bind(@NonNull View rootView) {
      int id;
      // The labeled block lets any failed lookup jump straight to the error path. id is updated
      // before each search, so it always names the view that was not found. If imageTop is present
      // but the view for R.id.P1 is absent, the break leaves id equal to R.id.P1 and that name is
      // reported.
      missingId: {
         id = R.id.f;
         // findChildViewById returns a generic type, so a view with this id but of another class
         // causes a ClassCastException here rather than the missing-view error.
         ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
         if (imageTop == null) {
            break missingId;
         }

         id = R.id.P1;
         FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
         if (frameTop == null) {
            break missingId;
         }

         id = R.id.B2;
         ImageView imageMiddle = ViewBindings.findChildViewById(rootView, id);
         if (imageMiddle == null) {
            break missingId;
         }

         id = R.id.g3;
         ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
         if (imageBottom == null) {
            break missingId;
         }

         id = R.id.K3;
         LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
         if (linearContent == null) {
            break missingId;
         }

         id = R.id.d5;
         ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
         if (imageBadge == null) {
            break missingId;
         }

         id = R.id.s5;
         LinearLayoutCompat compatLayout = ViewBindings.findChildViewById(rootView, id);
         if (compatLayout == null) {
            break missingId;
         }

         id = R.id.t5;
         ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
         if (constraintContent == null) {
            break missingId;
         }

         id = R.id.w5;
         StatusBarAutoSpace statusBarSpace = ViewBindings.findChildViewById(rootView, id);
         if (statusBarSpace == null) {
            break missingId;
         }

         id = R.id.C6;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         id = R.id.D7;
         TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
         if (subtitleText == null) {
            break missingId;
         }

         id = R.id.G7;
         FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
         if (frameOverlay == null) {
            break missingId;
         }

         // The cast requires the inflated root to be a ConstraintLayout; any other root type
         // throws ClassCastException.
         return new FragmentLongCollageBinding((ConstraintLayout) rootView, imageTop, frameTop,
                 imageMiddle, imageBottom, linearContent, imageBadge, compatLayout,
                 constraintContent, statusBarSpace, titleText, subtitleText, frameOverlay);
      }
      // This point is reached only through a break. getResourceName turns the numeric id into its
      // resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
