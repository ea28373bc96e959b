/*
 * Binds the four view fields of TribeAdapter.GroupViewHolder from a group row through ButterKnife
 * and clears them in unbind; every field is a required view, so a group layout missing any of
 * these ids cannot be bound.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class TribeAdapter$GroupViewHolder$$ViewBinder<T extends TribeAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup is followed by a cast to the field's declared type, so the icon and arrow
   * must be image views and the name and count must be text views in the group layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
  }

  /**
   * Nulls every bound field, matching the four assignments made in bind.
   */
  @Override public void unbind(T target) {
    target.iv = null;
    target.tvName = null;
    target.tvNum = null;
    target.ivMore = null;
  }
}
