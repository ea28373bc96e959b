/*
 * Binds ReceiptFragment's RecyclerView and empty-text fields to the views with ids rlv_systemMsg
 * and empty in the inflated layout. findRequiredView stops binding with the quoted field
 * description if an id is absent, so the layout must contain both.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ReceiptFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.ReceiptFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_systemMsg, "field 'rlrecive'");
    target.rlrecive = finder.castView(view, R.id.rlv_systemMsg, "field 'rlrecive'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Nulling both fields drops the fragment's references to views of a destroyed view hierarchy;
   * ReceiptFragment calls this from onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.rlrecive = null;
    target.empty = null;
  }
}
