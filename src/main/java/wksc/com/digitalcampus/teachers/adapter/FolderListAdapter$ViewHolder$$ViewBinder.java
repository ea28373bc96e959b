/*
 * Fills a FolderListAdapter row holder's cover image, folder name, image count and check mark by
 * resource ID from a row view, and nulls all four on unbind so the holder drops its view
 * references.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class FolderListAdapter$ViewHolder$$ViewBinder<T extends FolderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order and each one is required. The first missing ID stops binding, and
   * the error message names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_folder_name, "field 'tvFolderName'");
    target.tvFolderName = finder.castView(view, R.id.tv_folder_name, "field 'tvFolderName'");
    view = finder.findRequiredView(source, R.id.tv_image_count, "field 'tvImageCount'");
    target.tvImageCount = finder.castView(view, R.id.tv_image_count, "field 'tvImageCount'");
    view = finder.findRequiredView(source, R.id.iv_folder_check, "field 'ivFolderCheck'");
    target.ivFolderCheck = finder.castView(view, R.id.iv_folder_check, "field 'ivFolderCheck'");
  }

  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvFolderName = null;
    target.tvImageCount = null;
    target.ivFolderCheck = null;
  }
}
