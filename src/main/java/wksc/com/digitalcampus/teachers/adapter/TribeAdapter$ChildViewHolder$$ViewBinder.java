/*
 * Binds the three view fields of TribeAdapter.ChildViewHolder from a child row by resource id
 * through ButterKnife and clears them again in unbind; each field is looked up as a required view
 * and cast to the field's declared type.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class TribeAdapter$ChildViewHolder$$ViewBinder<T extends TribeAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup searches source for the id, and castView converts the result to the field's type.
   * A layout lacking one of these ids, or holding a view of another type there, fails at this
   * point, with the quoted text naming the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_childName, "field 'tvChildName'");
    target.tvChildName = finder.castView(view, R.id.tv_childName, "field 'tvChildName'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  /**
   * Drops all three references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvChildName = null;
    target.layout = null;
  }
}
