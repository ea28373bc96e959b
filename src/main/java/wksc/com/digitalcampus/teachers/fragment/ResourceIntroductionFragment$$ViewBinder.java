/*
 * Connects a ResourceIntroductionFragment to its inflated layout. bind looks up each id in source
 * through the finder, casts the view to the field's type and stores it on the target, and unbind
 * clears those fields again. The share and download views also forward their clicks to the
 * fragment's onClick, which tells them apart by view id. bind must run before the fragment touches
 * any of these fields.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;

public class ResourceIntroductionFragment$$ViewBinder<T extends ResourceIntroductionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, naming the field in the message,
    // so every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.rv_introduction, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_introduction, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_download_count, "field 'downloadCount'");
    target.downloadCount = finder.castView(view, R.id.tv_download_count, "field 'downloadCount'");
    view = finder.findRequiredView(source, R.id.tv_collect_count, "field 'collectCount'");
    target.collectCount = finder.castView(view, R.id.tv_collect_count, "field 'collectCount'");
    view = finder.findRequiredView(source, R.id.tv_author_name, "field 'authorName'");
    target.authorName = finder.castView(view, R.id.tv_author_name, "field 'authorName'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'head'");
    target.head = finder.castView(view, R.id.civ_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.tv_share, "field 'share'");
    // Both click listeners call the same target.onClick, so adding a new clickable view also needs
    // a new case in the fragment's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_download, "field 'download' and method 'onClick'");
    target.download = finder.castView(view, R.id.tv_download, "field 'download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.ll_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    // No castView is needed because the line field is declared as plain View.
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.recyclerView = null;
    target.downloadCount = null;
    target.collectCount = null;
    target.authorName = null;
    target.head = null;
    target.share = null;
    target.download = null;
    target.title = null;
    target.layout = null;
    target.line = null;
  }
}
