/*
 * Connects the four views of a group member row to the holder's fields through ButterKnife's
 * Finder, then clears them again. bind looks up each id as a required view, so a layout without
 * any one of them fails with the quoted field name in the error. castView then gives each view the
 * type of its field.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.SwipeDragLayout;

public class MyGroupsAdapter$ChildViewHolder$$ViewBinder<T extends MyGroupsAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup searches source, the row's root view, and fills target in the same order as the
   * holder's fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_childName, "field 'tvChildName'");
    target.tvChildName = finder.castView(view, R.id.tv_childName, "field 'tvChildName'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeDragLayout'");
    target.swipeDragLayout = finder.castView(view, R.id.swipe_container, "field 'swipeDragLayout'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  /**
   * Nulling all four fields lets the holder outlive its views without keeping them reachable.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvChildName = null;
    target.swipeDragLayout = null;
    target.delete = null;
  }
}
