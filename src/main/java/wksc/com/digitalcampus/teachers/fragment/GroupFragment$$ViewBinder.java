/*
 * Binds GroupFragment's seven annotated fields from a root view and releases them again. bind
 * looks up each id as a required view and casts it to the field's type. unbind nulls the same
 * fields, after which GroupFragment's list callback finds groupTotal null and returns without
 * touching views.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class GroupFragment$$ViewBinder<T extends GroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groups, "field 'elvGroups'");
    target.elvGroups = finder.castView(view, R.id.groups, "field 'elvGroups'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.iv_avator, "field 'ivAvator'");
    target.ivAvator = finder.castView(view, R.id.iv_avator, "field 'ivAvator'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.tv_right, "field 'ivRight'");
    // status is declared as a plain View, so the view that is found is assigned directly, without
    // castView.
    target.status = finder.findRequiredView(source, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.group_total, "field 'groupTotal'");
    target.groupTotal = finder.castView(view, R.id.group_total, "field 'groupTotal'");
  }

  @Override public void unbind(T target) {
    target.elvGroups = null;
    target.empty = null;
    target.ivAvator = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.status = null;
    target.groupTotal = null;
  }
}
