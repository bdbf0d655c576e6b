/*
 * Binds the collage result layout: two cards, a header, an included title bar, a list container, a
 * status bar spacer, two RecyclerViews and four label texts under a ConstraintLayout root. bind
 * resolves the twelve required children in one fixed order, wraps the title bar include in a
 * LayoutTitleBarBinding as soon as it is found, and throws a NullPointerException naming the first
 * missing ID. The inflate overloads feed their inflated view into bind, and getRoot returns the
 * root for display.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.StatusBarAutoSpace;

public final class ActivityCollageResultBinding implements ViewBinding {
    /**
     * Bound from the photo_container ID, which in this layout must be a CardView.
     */
    @NonNull
    public final CardView bottomCard;
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView labelText1;
    @NonNull
    public final TextView labelText2;
    @NonNull
    public final TextView labelText3;
    @NonNull
    public final TextView labelText4;
    /**
     * Bound from content_list, the same ID the photo booth template chooser uses for its list.
     */
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final StatusBarAutoSpace statusBarSpace;
    @NonNull
    public final CardView topCard;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final ConstraintLayout root;

    /**
     * Positional parameters: two CardViews, two RecyclerViews and five TextViews share types, so
     * bind's argument order has to follow this signature exactly or views are swapped without any
     * error.
     */
    public ActivityCollageResultBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CardView cardView, @NonNull TextView textView, @NonNull LayoutTitleBarBinding layoutTitleBarBinding, @NonNull CardView cardView2, @NonNull LinearLayout linearLayout, @NonNull StatusBarAutoSpace statusBarAutoSpace, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
        this.root = constraintLayout;
        this.topCard = cardView;
        this.headerText = textView;
        this.titleBar = layoutTitleBarBinding;
        this.bottomCard = cardView2;
        this.listContainer = linearLayout;
        this.statusBarSpace = statusBarAutoSpace;
        this.resultList = recyclerView;
        this.secondList = recyclerView2;
        this.labelText1 = textView2;
        this.labelText2 = textView3;
        this.labelText3 = textView4;
        this.labelText4 = textView5;
    }

    @NonNull
    public static ActivityCollageResultBinding bind(@NonNull View view) {
        // i tracks the ID being resolved. If header_text is missing, for example, control falls
        // through with i still set to header_text and the message reports it.
        int i = R.id.top_card;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
        if (cardView != null) {
            i = R.id.header_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.result_title_bar;
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    // The included title bar is bound immediately, before the remaining lookups,
                    // so an exception from that nested bind propagates before later IDs are
                    // checked.
                    LayoutTitleBarBinding bind = LayoutTitleBarBinding.bind(findChildViewById);
                    i = R.id.photo_container;
                    CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, i);
                    if (cardView2 != null) {
                        i = R.id.list_container;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout != null) {
                            // The spacer uses result_status_bar_space, a different ID from the
                            // about screen's status_bar_space.
                            i = R.id.result_status_bar_space;
                            StatusBarAutoSpace statusBarAutoSpace = (StatusBarAutoSpace) ViewBindings.findChildViewById(view, i);
                            if (statusBarAutoSpace != null) {
                                i = R.id.content_list;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                if (recyclerView != null) {
                                    // The second list is required as well; neither RecyclerView is
                                    // optional.
                                    i = R.id.second_list;
                                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                    if (recyclerView2 != null) {
                                        // The four labels are checked last, in order 1 to 4.
                                        i = R.id.label_text1;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView2 != null) {
                                            i = R.id.label_text2;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView3 != null) {
                                                i = R.id.label_text3;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView4 != null) {
                                                    i = R.id.label_text4;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView5 != null) {
                                                        // The root is cast to ConstraintLayout only once
                                                        // every child is found.
                                                        return new ActivityCollageResultBinding((ConstraintLayout) view, cardView, textView, bind, cardView2, linearLayout, statusBarAutoSpace, recyclerView, recyclerView2, textView2, textView3, textView4, textView5);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityCollageResultBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated detached and added only when z is true, so viewGroup must be non-null in that
        // case. bind then receives the layout root itself.
        View inflate = layoutInflater.inflate(R.layout.activity_collage_result, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityCollageResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Parentless form for callers that attach the root themselves.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
