/*
 * Binds a MailFragment's views to its fields and wires two click handlers, then clears those
 * fields on unbind. bind looks up each required view by resource id in source, casts it to the
 * field's type where the field needs one, and assigns it to the target. Two layouts forward their
 * clicks to target.onClick through a debouncing listener. unbind nulls the same eight view fields
 * but leaves the click listeners on their views.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class MailFragment$$ViewBinder<T extends MailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and uses the
        // quoted text to name the field in its error.
        view = finder.findRequiredView(source, R.id.groups, "field 'elvGroups'");
        target.elvGroups = finder.castView(view, R.id.groups, "field 'elvGroups'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.view_point, "field 'point'");
        // point and status are plain View fields, so the found view is assigned without a cast.
        target.point = view;
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = view;
        view = finder.findRequiredView(source, R.id.iv_avator, "field 'ivAvator'");
        target.ivAvator = finder.castView(view, R.id.iv_avator, "field 'ivAvator'");
        view = finder.findRequiredView(source, R.id.layout_mycolleagues, "method 'onClick'");
        // The debouncing listener ignores a click that arrives while another is being handled, so
        // a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // Both layouts call the same onClick, which tells them apart by the view it is given.
        view = finder.findRequiredView(source, R.id.layout_classes, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to views that are going away.
        target.elvGroups = null;
        target.empty = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.point = null;
        target.status = null;
        target.ivAvator = null;
    }
}
