/*
 * Looks up the view with id lv_groups in the given source through ButterKnife's finder, casts it
 * and stores it in the fragment's lvGroups field; unbind sets that field back to null.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ChatGroupListFragment$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.ChatGroupListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_groups, "field 'lvGroups'");
    target.lvGroups = finder.castView(view, R.id.lv_groups, "field 'lvGroups'");
  }

  @Override
  public void unbind(T target) {
    target.lvGroups = null;
  }
}
