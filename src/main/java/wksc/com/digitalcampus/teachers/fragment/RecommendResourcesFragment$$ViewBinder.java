/*
 * Binds RecommendResourcesFragment's two grids, classify icon, two section texts, two change-batch
 * texts and divider to views by id. Both change-batch texts are also wired to the fragment's
 * single onClick. Each lookup uses findRequiredView, so a missing id stops binding with the quoted
 * description. unbind nulls every bound field but leaves the click listeners on the views.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.MyGrideView;

public class RecommendResourcesFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.RecommendResourcesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_latest, "field 'gridViewLatest'");
    target.gridViewLatest = finder.castView(view, R.id.gv_latest, "field 'gridViewLatest'");
    view = finder.findRequiredView(source, R.id.gv_teach, "field 'gridViewTeach'");
    target.gridViewTeach = finder.castView(view, R.id.gv_teach, "field 'gridViewTeach'");
    view = finder.findRequiredView(source, R.id.iv_classify, "field 'classify'");
    target.classify = finder.castView(view, R.id.iv_classify, "field 'classify'");
    view = finder.findRequiredView(source, R.id.tv_latest_resources, "field 'latestResource'");
    target.latestResource = finder.castView(view, R.id.tv_latest_resources, "field 'latestResource'");
    view = finder.findRequiredView(source, R.id.tv_teach_relate, "field 'teachRelate'");
    target.teachRelate = finder.castView(view, R.id.tv_teach_relate, "field 'teachRelate'");
    view = finder.findRequiredView(source, R.id.tv_latest_change_batch, "field 'latestChange' and method 'onClick'");
    target.latestChange = finder.castView(view, R.id.tv_latest_change_batch, "field 'latestChange'");
    // DebouncingOnClickListener suppresses clicks that follow too quickly after one it has just
    // handled, so a rapid double tap requests one new page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This second change-batch text routes to the same onClick, which tells the two apart by view
    // id.
    view = finder.findRequiredView(source, R.id.tv_teach_change_batch, "field 'teachChange' and method 'onClick'");
    target.teachChange = finder.castView(view, R.id.tv_teach_change_batch, "field 'teachChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_line is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    target.gridViewLatest = null;
    target.gridViewTeach = null;
    target.classify = null;
    target.latestResource = null;
    target.teachRelate = null;
    target.latestChange = null;
    target.teachChange = null;
    target.line = null;
  }
}
