/*
 * Holds the views of a LinearLayout-rooted layout that contains two ViewStubs, a FrameLayout, a
 * TabLayout and a ViewPager2. bind checks for all five children in turn and builds the instance
 * only when every one is present; otherwise it throws, naming the first one that is missing. Both
 * inflate overloads create a fresh tree and pass it to bind.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.live.wallpapercollage.R;

public final class FragmentMaterialBinding implements ViewBinding {

   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final FrameLayout frameContent;

   /**
    * Holds the ViewStub itself, not the view it inflates. A stub removes itself from the hierarchy
    * when it inflates, so this reference then no longer points at a live child.
    */
   @NonNull
   public final ViewStub stubFirst;

   @NonNull
   public final ViewStub stubSecond;

   @NonNull
   public final TabLayout tabLayout;

   @NonNull
   public final ViewPager2 viewPager;

   @NonNull
   public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater,
           ViewGroup parent, boolean attachToParent) {
      // The tree is inflated unattached and added to parent only when asked, so attachToParent
      // true requires a non-null parent.
      View root = inflater.inflate(R.layout.k0, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Argument order, with stubFirst before frameContent, follows bind's lookup order. The two
    * ViewStubs share a type, so swapping them here or in bind would compile but bind the wrong
    * stub.
    */
   public FragmentMaterialBinding(@NonNull LinearLayout rootView,
           @NonNull ViewStub stubFirst, @NonNull FrameLayout frameContent,
           @NonNull ViewStub stubSecond, @NonNull TabLayout tabLayout,
           @NonNull ViewPager2 viewPager) {
      this.rootView = rootView;
      this.frameContent = frameContent;
      this.stubFirst = stubFirst;
      this.stubSecond = stubSecond;
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
   }

   @NonNull
   public static FragmentMaterialBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         // The stubs are looked up as ViewStubs, so bind needs a tree whose stubs have not yet
         // inflated, because inflating takes a stub out of the hierarchy.
         id = R.id.z0;
         ViewStub stubFirst = ViewBindings.findChildViewById(rootView, id);
         if (stubFirst == null) {
            break missingId;
         }

         id = R.id.c1;
         FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
         if (frameContent == null) {
            break missingId;
         }

         id = R.id.X3;
         ViewStub stubSecond = ViewBindings.findChildViewById(rootView, id);
         if (stubSecond == null) {
            break missingId;
         }

         id = R.id.d4;
         TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
         if (tabLayout == null) {
            break missingId;
         }

         id = R.id.e4;
         ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
         if (viewPager == null) {
            break missingId;
         }

         return new FragmentMaterialBinding((LinearLayout) rootView, stubFirst, frameContent,
                 stubSecond, tabLayout, viewPager);
      }
      // Converts the id left by the failed step into its resource name for the exception.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
