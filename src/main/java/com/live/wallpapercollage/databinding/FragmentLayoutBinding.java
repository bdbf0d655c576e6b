/*
 * Collects the LinearLayout root of an inflated layout and its TabLayout and ViewPager2 children
 * into final fields, so callers reach them without repeated lookups. Both inflate overloads hand
 * the new tree to bind, and bind also works on a tree that already exists. bind either returns a
 * fully populated instance or throws, so every field is non-null once construction succeeds.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.live.wallpapercollage.R;

public final class FragmentLayoutBinding implements ViewBinding {

   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final TabLayout tabLayout;

   @NonNull
   public final ViewPager2 viewPager;

   @NonNull
   public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root's layout_ attributes are not turned into layout parameters and
      // nothing is attached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
           ViewGroup parent, boolean attachToParent) {
      // The tree is always inflated unattached while parent is still passed, so the root gets
      // layout parameters from parent. Attaching is done by hand afterwards, and attachToParent
      // true with a null parent fails at addView.
      View root = inflater.inflate(R.layout.h0, parent, false);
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

   public FragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
           @NonNull ViewPager2 viewPager) {
      this.rootView = rootView;
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
   }

   @NonNull
   public static FragmentLayoutBinding bind(@NonNull View rootView) {
      int id;
      // Each step stores its id before searching, so breaking out of this labeled block leaves id
      // naming the first view that was not found. The code after the block reports that id.
      missingId: {
         id = R.id.K5;
         TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
         if (tabLayout == null) {
            break missingId;
         }

         id = R.id.J7;
         ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
         if (viewPager == null) {
            break missingId;
         }

         return new FragmentLayoutBinding((LinearLayout) rootView, tabLayout, viewPager);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
