/*
 * Binds MineCooperativeFragment's web view and progress bar from the inflated layout and nulls
 * both on unbind. Bind fails if either required view is missing or has the wrong type.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.X5WebView;

public class MineCooperativeFragment$$ViewBinder<T extends MineCooperativeFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = ((X5WebView)finder.castView(view, R.id.web, "field 'web'"));
    view = (View)finder.findRequiredView(source, R.id.h_progress, "field 'htmlProgress'");
    target.htmlProgress = ((ProgressBar)finder.castView(view, R.id.h_progress, "field 'htmlProgress'"));
  }

  /**
   * Called from ButterKnife.unbind in onDestroyView. After it runs, the fragment must not touch
   * web or htmlProgress.
   */
  @Override
  public void unbind(T target)
  {
    target.web = null;
    target.htmlProgress = null;
  }
}
