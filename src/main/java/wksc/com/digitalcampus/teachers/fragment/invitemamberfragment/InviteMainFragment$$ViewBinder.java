/*
 * Binds the invite fragment's two choice rows, its expandable group list and its empty-state label
 * to the fields of the same names. unbind clears those fields again.
 */
package wksc.com.digitalcampus.teachers.fragment.invitemamberfragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;

/**
 * Each required view is looked up by id, cast to its field type, and stored. The two rows also get
 * a click forwarder.
 */
public class InviteMainFragment$$ViewBinder<T extends InviteMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string becomes part of the error raised when the id is absent from the
        // inflated layout.
        view = (View) finder.findRequiredView(source, R.id.rl_from_college, "field 'llCollege' and method 'onMyclick'");
        target.llCollege = (RelativeLayout) finder.castView(view, R.id.rl_from_college, "field 'llCollege'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. Both
        // rows share the onMyclick handler, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyclick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_from_group, "field 'llGroup' and method 'onMyclick'");
        target.llGroup = (RelativeLayout) finder.castView(view, R.id.rl_from_group, "field 'llGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyclick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.groups, "field 'elvGroups'");
        target.elvGroups = (ExpandableListView) finder.castView(view, R.id.groups, "field 'elvGroups'");
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");

    }

    /**
     * Nulling every bound field lets the fragment drop its view references once the view is gone.
     */
    @Override
    public void unbind(T target) {
        target.llCollege = null;
        target.llGroup = null;
        target.elvGroups = null;
        target.empty = null;
    }
}
