/*
 * Fills the label text and the check-mark image of a PopAdapter row holder from a row view by id,
 * and clears both on unbind. MyViewHolder's constructor runs this through ButterKnife.bind, so a
 * row layout that lacks either id fails as soon as the holder is created.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class MyShareFragment$PopAdapter$MyViewHolder$$ViewBinder<T extends MyShareFragment.PopAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_pop, "field 'tv_item_pop'");
    target.tv_item_pop = finder.castView(view, R.id.tv_item_pop, "field 'tv_item_pop'");
    view = finder.findRequiredView(source, R.id.iv_item_mark, "field 'iv_item_mark'");
    target.iv_item_mark = finder.castView(view, R.id.iv_item_mark, "field 'iv_item_mark'");
  }

  @Override
  public void unbind(T target) {
    target.tv_item_pop = null;
    target.iv_item_mark = null;
  }
}
