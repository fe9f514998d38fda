/*
 * Holds typed references to the views of the activity_template layout, so callers can reach them
 * without repeated lookups. Either inflate method inflates the layout and passes its root to bind.
 * bind can also be called directly on a root that is already inflated. bind finds each required
 * child under the root, which must be a ConstraintLayout, and builds a holder whose fields never
 * change afterwards. If a required child is absent, binding stops with a NullPointerException that
 * names the first missing id.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.google.android.material.tabs.TabLayout;
import com.obtetro.coloringbynumber.view.NoScrollViewPager;

public final class ActivityTemplateBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns the very view that bind
     * received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout mainTabs;

    @NonNull
    public final View templateBg;

    /**
     * This is the same object as rootView, because bind assigns it from the root itself rather
     * than looking it up as a child.
     */
    @NonNull
    public final ConstraintLayout templateRl;

    @NonNull
    public final NoScrollViewPager templateViewPager;

    private ActivityTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout mainTabs,
                                    @NonNull View templateBg, @NonNull ConstraintLayout templateRl,
                                    @NonNull NoScrollViewPager templateViewPager) {
        this.rootView = rootView;
        this.mainTabs = mainTabs;
        this.templateBg = templateBg;
        this.templateRl = templateRl;
        this.templateViewPager = templateViewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTemplateBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in a fixed order, and id is set before each one. When a break leaves
        // this block, id therefore still holds the first id that was not found. For example, if
        // both main_tabs and templateBg are absent, only main_tabs is reported.
        missingId: {
            id = R.id.main_tabs;
            TabLayout mainTabs = ViewBindings.findChildViewById(rootView, id);
            if (mainTabs == null) {
                break missingId;
            }

            id = R.id.templateBg;
            View templateBg = ViewBindings.findChildViewById(rootView, id);
            if (templateBg == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            ConstraintLayout templateRl = (ConstraintLayout) rootView;

            id = R.id.template_view_pager;
            NoScrollViewPager templateViewPager = ViewBindings.findChildViewById(rootView, id);
            if (templateViewPager == null) {
                break missingId;
            }

            return new ActivityTemplateBinding((ConstraintLayout) rootView, mainTabs, templateBg,
                    templateRl, templateViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot set to false, so the parent can still supply
        // layout params while attaching is handled separately below.
        View root = inflater.inflate(R.layout.activity_template, parent, false);
        // When attachToParent is true, parent must not be null; otherwise addView throws a
        // NullPointerException before bind is reached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
