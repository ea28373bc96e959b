/*
 * Binds the five views of a group row to InviteGroupAdapter.ViewHolder: photo, name, clickable
 * layout, type label and group container. bind looks up each id as a required view and casts it,
 * and unbind nulls all five fields.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class InviteGroupAdapter$ViewHolder$$ViewBinder<T extends InviteGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_childName, "field 'tvChildName'");
    target.tvChildName = finder.castView(view, R.id.tv_childName, "field 'tvChildName'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    // castView throws if the view found at ll_group is not a RelativeLayout, which is the declared
    // type of llgroup.
    view = finder.findRequiredView(source, R.id.ll_group, "field 'llgroup'");
    target.llgroup = finder.castView(view, R.id.ll_group, "field 'llgroup'");
  }

  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.tvChildName = null;
    target.layout = null;
    target.ivType = null;
    target.llgroup = null;
  }
}
