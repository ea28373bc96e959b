/*
 * Wires the views of a ResourcePackageFragment to its fields. bind looks up each required view by
 * id in the source, casts it to the field's type and stores it on the target. It also gives the
 * download and share views debounced click listeners that forward taps to the target's onClick.
 * unbind clears the same ten fields, so bind must run before the fields are read and unbind only
 * after the view is discarded.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class ResourcePackageFragment$$ViewBinder<T extends ResourcePackageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The string names the field,
    // and for two views also the method, so the failure says which member needed the view.
    view = (View) finder.findRequiredView(source, R.id.rv_introduction, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_introduction, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_download, "field 'download' and method 'onClick'");
    target.download = (TextView) finder.castView(view, R.id.tv_download, "field 'download'");
    // DebouncingOnClickListener passes one tap on to doClick and drops further taps that arrive
    // before it resets, so a quick double tap does not build two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_download_count, "field 'downloadCount'");
    target.downloadCount = (TextView) finder.castView(view, R.id.tv_download_count, "field 'downloadCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_collect_count, "field 'collectCount'");
    target.collectCount = (TextView) finder.castView(view, R.id.tv_collect_count, "field 'collectCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_author_name, "field 'authorName'");
    target.authorName = (TextView) finder.castView(view, R.id.tv_author_name, "field 'authorName'");
    view = (View) finder.findRequiredView(source, R.id.civ_head, "field 'head'");
    target.head = (CircleImageView) finder.castView(view, R.id.civ_head, "field 'head'");
    view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'share' and method 'onClick'");
    target.share = (TextView) finder.castView(view, R.id.tv_share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.tv_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.ll_layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.ll_layout, "field 'layout'");
    // line is declared as a plain View, so it is stored without a castView step.
    view = (View) finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.line = view;
  }

  /**
   * Clears every field that bind set. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.download = null;
    target.downloadCount = null;
    target.collectCount = null;
    target.authorName = null;
    target.head = null;
    target.share = null;
    target.title = null;
    target.layout = null;
    target.line = null;
  }
}
