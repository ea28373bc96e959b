/*
 * Binds the six views of a CloudDiskAdapter group row: bind finds each required view by id in the
 * source, casts it to the holder field's type and assigns it, and unbind sets the same six fields
 * back to null.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CloudDiskAdapter$GroupViewHolder$$ViewBinder<T extends CloudDiskAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'image'");
    target.image = finder.castView(view, R.id.img, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.name, "field 'tvName'");
    // tvNum is bound to the time view; the adapter writes the formatted modification time into it,
    // not a count.
    view = finder.findRequiredView(source, R.id.time, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.time, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.right_in, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.right_in, "field 'ivArrow'");
    // castView checks the found view against the field's type, so the check_box id must refer to a
    // CheckBox in the group layout.
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.tvName = null;
    target.tvNum = null;
    target.ivArrow = null;
    target.checkBox = null;
    target.size = null;
  }
}
