/*
 * Binds the four action TextViews of a CloudDiskAdapter child row: bind looks up each required
 * view by id in the source and assigns it to the holder, and unbind clears the same fields so the
 * holder stops referencing them.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class CloudDiskAdapter$ChildViewHolder$$ViewBinder<T extends CloudDiskAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks an id, so the
    // child layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.download, "field 'download'");
    target.download = finder.castView(view, R.id.download, "field 'download'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
  }

  @Override public void unbind(T target) {
    target.download = null;
    target.share = null;
    target.delete = null;
    target.more = null;
  }
}
