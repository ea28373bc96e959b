/*
 * Binds the eight view fields of TribeFileAdapter.ActionViewHolder from a file row through
 * ButterKnife and clears them in unbind. The fields are the title, the uploader name and time, the
 * type icon, the selection checkbox, the clickable content area, and the delete and download
 * buttons.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class TribeFileAdapter$ActionViewHolder$$ViewBinder<T extends TribeFileAdapter.ActionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required and cast to its field's type, so the row layout must provide all eight
   * ids with matching widget kinds, e.g. a CheckBox at check_box and a LinearLayout at content.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.contributor_name, "field 'contributor_name'");
    target.contributor_name = finder.castView(view, R.id.contributor_name, "field 'contributor_name'");
    view = finder.findRequiredView(source, R.id.contributor_time, "field 'contributor_time'");
    target.contributor_time = finder.castView(view, R.id.contributor_time, "field 'contributor_time'");
    view = finder.findRequiredView(source, R.id.iv_action, "field 'iv_action'");
    target.iv_action = finder.castView(view, R.id.iv_action, "field 'iv_action'");
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.download, "field 'download'");
    target.download = finder.castView(view, R.id.download, "field 'download'");
  }

  /**
   * Releases all eight references so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.contributor_name = null;
    target.contributor_time = null;
    target.iv_action = null;
    target.checkBox = null;
    target.content = null;
    target.delete = null;
    target.download = null;
  }
}
