/*
 * Wires the file fragment's views: each field is looked up by its ID as a required view and cast
 * to the field's type, so a missing view makes binding fail. The share view also gets a click
 * listener that forwards to the fragment's onClick. unbind clears every field so the fragment
 * holds no views after teardown.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wksc.com.digitalcampus.teachers.R;

public class ResourceFileFragment$$ViewBinder<T extends ResourceFileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_download_count, "field 'downloadCount'");
    target.downloadCount = finder.castView(view, R.id.tv_download_count, "field 'downloadCount'");
    view = finder.findRequiredView(source, R.id.tv_collect_count, "field 'collectCount'");
    target.collectCount = finder.castView(view, R.id.tv_collect_count, "field 'collectCount'");
    view = finder.findRequiredView(source, R.id.tv_author_name, "field 'authorName'");
    target.authorName = finder.castView(view, R.id.tv_author_name, "field 'authorName'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'head'");
    target.head = finder.castView(view, R.id.civ_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.tv_share, "field 'share'");
    // The debouncing listener ignores clicks that follow one another before the main thread
    // re-enables it, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.ll_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.downloadCount = null;
    target.collectCount = null;
    target.authorName = null;
    target.head = null;
    target.title = null;
    target.share = null;
    target.layout = null;
    target.recyclerView = null;
  }
}
