/*
 * Connects CallAcceptedActivity's annotated fields to views found under a source view and routes
 * end-call clicks to onEndCallBtn. unbind clears those fields and the click listener so the
 * activity's views are no longer referenced.
 */
package com.brarolin.app.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarolin.app.R;

import eightbitlab.com.blurview.BlurView;

public class CallAcceptedActivity_ViewBinding implements Unbinder {
    private CallAcceptedActivity target;

    private View viewBtnEndCall;

    public CallAcceptedActivity_ViewBinding(CallAcceptedActivity target) {
        // Looks views up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CallAcceptedActivity_ViewBinding(final CallAcceptedActivity target, View source) {
        this.target = target;

        target.topBlurView = Utils.findRequiredViewAsType(source, R.id.blurViewAcceptedCall, "field 'topBlurView'", BlurView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.rootAccepted, "field 'root'", ViewGroup.class);
        View view;
        // Lookups fail with the given field description if a required view is missing or has
        // another type.
        view = Utils.findRequiredView(source, R.id.btnEndCall, "field 'btnEndCall' and method 'onEndCallBtn'");
        target.btnEndCall = Utils.castView(view, R.id.btnEndCall, "field 'btnEndCall'", ImageButton.class);
        viewBtnEndCall = view;
        // The debouncing listener ignores rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndCallBtn();
            }
        });
        target.callerName = Utils.findRequiredViewAsType(source, R.id.callerName, "field 'callerName'", TextView.class);
    }

    @Override
    public void unbind() {
        CallAcceptedActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBlurView = null;
        target.root = null;
        target.btnEndCall = null;
        target.callerName = null;

        viewBtnEndCall.setOnClickListener(null);
        viewBtnEndCall = null;
    }
}
