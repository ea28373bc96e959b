/*
 * Connects the six view fields of NetCommentsFragment to views in its inflated layout and clears
 * them again. bind finds each id with findRequiredView and checks its type with castView before
 * assigning it; the quoted field name only labels the error raised when an id is missing or has
 * the wrong type. unbind sets the same fields to null, so the fragment must not use them after
 * that call.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TDSeekBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.EmptyRecyclerView;

public class NetCommentsFragment$$ViewBinder<T extends NetCommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.td_seek_bar, "field 'tdSeekBar'");
    target.tdSeekBar = (TDSeekBar) finder.castView(view, R.id.td_seek_bar, "field 'tdSeekBar'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = (EmptyRecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.pop_danmu, "field 'tvPopDanmu'");
    target.tvPopDanmu = (TextView) finder.castView(view, R.id.pop_danmu, "field 'tvPopDanmu'");
    view = finder.findRequiredView(source, R.id.danmu_layout, "field 'llDanmu'");
    target.llDanmu = (LinearLayout) finder.castView(view, R.id.danmu_layout, "field 'llDanmu'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = (ClearEditText) finder.castView(view, R.id.et_comment, "field 'etComment'");
    // The empty view is stored as a plain View, so it needs no castView step.
    view = finder.findRequiredView(source, R.id.id_empty_view, "field 'empty'");
    target.empty = view;
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound, and nothing else is released here.
    target.tdSeekBar = null;
    target.recyclerView = null;
    target.tvPopDanmu = null;
    target.llDanmu = null;
    target.etComment = null;
    target.empty = null;
  }
}
