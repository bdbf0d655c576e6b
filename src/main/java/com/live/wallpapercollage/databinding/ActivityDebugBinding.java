/*
 * Binds the layout R.layout.f, which has a ScrollView at its root, to thirty typed references to
 * its child views, so callers use fields instead of searching by id. inflate builds the view tree
 * and passes its root to bind. bind finds each required child by id in a fixed order. If one is
 * missing, bind stops and throws a NullPointerException that names that resource. Only a complete
 * set reaches the constructor, so every field of an instance from inflate or bind is non-null. The
 * fields are final and set once, and the class keeps no other state.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView;

public final class ActivityDebugBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it receives to ScrollView, so the layout's
     * top element must be a ScrollView, or bind throws ClassCastException after all child lookups
     * have succeeded.
     */
    @NonNull
    public final ScrollView rootView;
    /**
     * The button numbers follow the order in which bind looks them up: j, k, A, G, H, I, U, d0 and
     * q0 for button1 to button9, then j3 and k3, then H4, e5, f5, k5, o5, p5, q5 and r5 for
     * button10 to button19.
     */
    @NonNull
    public final Button button1;
    @NonNull
    public final Button button2;
    @NonNull
    public final Button button3;
    @NonNull
    public final Button button4;
    @NonNull
    public final Button button5;
    @NonNull
    public final Button button6;
    @NonNull
    public final Button button7;
    @NonNull
    public final Button button8;
    @NonNull
    public final Button button9;
    /**
     * Custom view found under R.id.y0. bind only checks that it exists and stores it, so any setup
     * is left to whoever uses the binding. A view of another class under that id throws
     * ClassCastException at the assignment in bind.
     */
    @NonNull
    public final LiCoWaStitchingView stitchingView;
    /**
     * The five text fields come from R.id.A0 through R.id.E0, in that order. This class neither
     * reads nor sets their text.
     */
    @NonNull
    public final EditText editText1;
    @NonNull
    public final EditText editText2;
    @NonNull
    public final EditText editText3;
    @NonNull
    public final EditText editText4;
    @NonNull
    public final EditText editText5;
    @NonNull
    public final Button button10;
    @NonNull
    public final Button button11;
    /**
     * Found under R.id.Y3. No adapter is attached by this class.
     */
    @NonNull
    public final AppCompatSpinner spinner;
    /**
     * textView1 comes from R.id.C4, and textView2 to textView4 come from P5, R5 and a7. Every
     * field refers to the very instance in the inflated tree, so changes made through it show in
     * that tree.
     */
    @NonNull
    public final TextView textView1;
    @NonNull
    public final Button button12;
    @NonNull
    public final Button button13;
    @NonNull
    public final Button button14;
    @NonNull
    public final Button button15;
    @NonNull
    public final Button button16;
    @NonNull
    public final Button button17;
    @NonNull
    public final Button button18;
    @NonNull
    public final Button button19;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere. The caller must place getRoot() in a window or container itself.
     */
    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws NullPointerException.
     */
    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only so it can build layout params for the root.
        // attachToRoot is false so that it returns the layout's own root rather than parent,
        // because bind must cast that root and search its children.
        View root = inflater.inflate(R.layout.f, parent, false);
        // The root is added to parent before bind runs. If a required view is then missing, bind
        // throws, but the root stays attached to parent.
        if(attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Returns the same ScrollView that was passed to the constructor. This is the view to show or
     * add to a container.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Stores each view without checking it, so the non-null guarantee holds only for instances
     * built by bind. Code that calls this constructor directly must pass non-null views itself.
     */
    public ActivityDebugBinding(@NonNull ScrollView rootView, @NonNull Button button1, @NonNull Button button2, @NonNull Button button3, @NonNull Button button4, @NonNull Button button5, @NonNull Button button6, @NonNull Button button7, @NonNull Button button8, @NonNull Button button9, @NonNull LiCoWaStitchingView stitchingView, @NonNull EditText editText1, @NonNull EditText editText2, @NonNull EditText editText3, @NonNull EditText editText4, @NonNull EditText editText5, @NonNull Button button10, @NonNull Button button11, @NonNull AppCompatSpinner spinner, @NonNull TextView textView1, @NonNull Button button12, @NonNull Button button13, @NonNull Button button14, @NonNull Button button15, @NonNull Button button16, @NonNull Button button17, @NonNull Button button18, @NonNull Button button19, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        super();
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.stitchingView = stitchingView;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.editText5 = editText5;
        this.button10 = button10;
        this.button11 = button11;
        this.spinner = spinner;
        this.textView1 = textView1;
        this.button12 = button12;
        this.button13 = button13;
        this.button14 = button14;
        this.button15 = button15;
        this.button16 = button16;
        this.button17 = button17;
        this.button18 = button18;
        this.button19 = button19;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @NonNull
    public static ActivityDebugBinding bind(@NonNull View view) {
        // id always holds the resource being looked up, so a failed lookup leaves the right id for
        // the throw at the end. For example, if R.id.k is absent: button1 is found, id becomes
        // R.id.k, the lookup returns null, and the exception reports the name of R.id.k.
        int id = R.id.j;
        // findChildViewById searches the descendants of view, never view itself, and returns null
        // when none has the id. The result is cast to the declared type at the assignment, so a
        // view of another class under this id throws ClassCastException instead of reaching the
        // null check.
        Button button1 = ViewBindings.findChildViewById(view, id);
        // Each check guards the next lookup. Views are therefore looked up strictly in this order,
        // the first missing one ends the search, and views further down are never queried.
        if(button1 != null) {
            id = R.id.k;
            Button button2 = ViewBindings.findChildViewById(view, id);
            if(button2 != null) {
                id = R.id.A;
                Button button3 = ViewBindings.findChildViewById(view, id);
                if(button3 != null) {
                    id = R.id.G;
                    Button button4 = ViewBindings.findChildViewById(view, id);
                    if(button4 != null) {
                        id = R.id.H;
                        Button button5 = ViewBindings.findChildViewById(view, id);
                        if(button5 != null) {
                            id = R.id.I;
                            Button button6 = ViewBindings.findChildViewById(view, id);
                            if(button6 != null) {
                                id = R.id.U;
                                Button button7 = ViewBindings.findChildViewById(view, id);
                                if(button7 != null) {
                                    id = R.id.d0;
                                    Button button8 = ViewBindings.findChildViewById(view, id);
                                    if(button8 != null) {
                                        id = R.id.q0;
                                        Button button9 = ViewBindings.findChildViewById(view, id);
                                        if(button9 != null) {
                                            id = R.id.y0;
                                            // A missing stitching view stops the chain here, after
                                            // the nine buttons above have been found, and bind
                                            // reports R.id.y0.
                                            LiCoWaStitchingView stitchingView = ViewBindings.findChildViewById(view, id);
                                            if(stitchingView != null) {
                                                id = R.id.A0;
                                                EditText editText1 = ViewBindings.findChildViewById(view, id);
                                                if(editText1 != null) {
                                                    id = R.id.B0;
                                                    EditText editText2 = ViewBindings.findChildViewById(view, id);
                                                    if(editText2 != null) {
                                                        id = R.id.C0;
                                                        EditText editText3 = ViewBindings.findChildViewById(view, id);
                                                        if(editText3 != null) {
                                                            id = R.id.D0;
                                                            EditText editText4 = ViewBindings.findChildViewById(view, id);
                                                            if(editText4 != null) {
                                                                id = R.id.E0;
                                                                EditText editText5 = ViewBindings.findChildViewById(view, id);
                                                                if(editText5 != null) {
                                                                    // button10 and button11 are looked up after the five
                                                                    // text fields. So if a layout lacks both an edit
                                                                    // text and button10, the error names the edit text.
                                                                    id = R.id.j3;
                                                                    Button button10 = ViewBindings.findChildViewById(view, id);
                                                                    if(button10 != null) {
                                                                        id = R.id.k3;
                                                                        Button button11 = ViewBindings.findChildViewById(view, id);
                                                                        if(button11 != null) {
                                                                            id = R.id.Y3;
                                                                            // If the view under R.id.Y3 is not an
                                                                            // AppCompatSpinner, this assignment throws
                                                                            // ClassCastException rather than returning null.
                                                                            AppCompatSpinner spinner = ViewBindings.findChildViewById(view, id);
                                                                            if(spinner != null) {
                                                                                id = R.id.C4;
                                                                                TextView textView1 = ViewBindings.findChildViewById(view, id);
                                                                                if(textView1 != null) {
                                                                                    id = R.id.H4;
                                                                                    Button button12 = ViewBindings.findChildViewById(view, id);
                                                                                    if(button12 != null) {
                                                                                        id = R.id.e5;
                                                                                        Button button13 = ViewBindings.findChildViewById(view, id);
                                                                                        if(button13 != null) {
                                                                                            id = R.id.f5;
                                                                                            Button button14 = ViewBindings.findChildViewById(view, id);
                                                                                            if(button14 != null) {
                                                                                                id = R.id.k5;
                                                                                                Button button15 = ViewBindings.findChildViewById(view, id);
                                                                                                if(button15 != null) {
                                                                                                    id = R.id.o5;
                                                                                                    Button button16 = ViewBindings.findChildViewById(view, id);
                                                                                                    if(button16 != null) {
                                                                                                        id = R.id.p5;
                                                                                                        Button button17 = ViewBindings.findChildViewById(view, id);
                                                                                                        if(button17 != null) {
                                                                                                            id = R.id.q5;
                                                                                                            Button button18 = ViewBindings.findChildViewById(view, id);
                                                                                                            if(button18 != null) {
                                                                                                                id = R.id.r5;
                                                                                                                Button button19 = ViewBindings.findChildViewById(view, id);
                                                                                                                if(button19 != null) {
                                                                                                                    id = R.id.P5;
                                                                                                                    TextView textView2 = ViewBindings.findChildViewById(view, id);
                                                                                                                    if(textView2 != null) {
                                                                                                                        id = R.id.R5;
                                                                                                                        TextView textView3 = ViewBindings.findChildViewById(view, id);
                                                                                                                        if(textView3 != null) {
                                                                                                                            id = R.id.a7;
                                                                                                                            TextView textView4 = ViewBindings.findChildViewById(view, id);
                                                                                                                            if(textView4 != null) {
                                                                                                                                // Reached only when all thirty lookups return
                                                                                                                                // non-null. The root cast is the last step, so a
                                                                                                                                // root that is not a ScrollView fails only after
                                                                                                                                // every child has been found.
                                                                                                                                return new ActivityDebugBinding(((ScrollView)view), button1, button2, button3, button4, button5, button6, button7, button8, button9, stitchingView, editText1, editText2, editText3, editText4, editText5, button10, button11, spinner, textView1, button12, button13, button14, button15, button16, button17, button18, button19, textView2, textView3, textView4);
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
                            }
                        }
                    }
                }
            }
        }

        // Reached on the first null lookup. getResourceName turns the numeric id into its
        // package:type/entry name for the message, and throws Resources.NotFoundException instead
        // if id is not a known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
