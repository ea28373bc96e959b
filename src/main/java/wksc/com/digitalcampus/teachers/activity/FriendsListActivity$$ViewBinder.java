/*
 * Binds the three view fields of FriendsListActivity by resource id when bind runs, and nulls them
 * again in unbind. findRequiredView fails with the quoted field description when an id is absent
 * from the source, so after bind returns all three fields are set.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class FriendsListActivity$$ViewBinder<T extends wksc.com.digitalcampus.teachers.activity.FriendsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
    // The status spacer is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
  }

  /**
   * Only the fields are cleared, so the activity stops holding the views.
   */
  @Override
  public void unbind(T target) {
    target.listView = null;
    target.titleHeaderBar = null;
    target.status = null;
  }
}
