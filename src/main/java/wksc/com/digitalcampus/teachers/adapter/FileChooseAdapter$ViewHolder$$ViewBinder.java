/*
 * Fills a FileChooseAdapter row holder's icon and name fields by resource ID from a row view, and
 * clears both fields again on unbind.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class FileChooseAdapter$ViewHolder$$ViewBinder<T extends FileChooseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout that lacks either ID stops binding here, and the
   * error message names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_file_icon, "field 'imgFileIcon'");
    target.imgFileIcon = finder.castView(view, R.id.img_file_icon, "field 'imgFileIcon'");
    view = finder.findRequiredView(source, R.id.tv_file_name, "field 'tvFileName'");
    target.tvFileName = finder.castView(view, R.id.tv_file_name, "field 'tvFileName'");
  }

  @Override public void unbind(T target) {
    target.imgFileIcon = null;
    target.tvFileName = null;
  }
}
