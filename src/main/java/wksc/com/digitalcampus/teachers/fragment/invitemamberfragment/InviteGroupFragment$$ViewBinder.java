/*
 * Connects an InviteGroupFragment to its layout: bind looks up each of seven view ids in the given
 * source and casts the view to its field's type, and unbind sets the same seven fields back to
 * null. A layout that lacks any of these ids makes findRequiredView fail with an error that names
 * the field in the description string, so the fragment never runs with a missing view. After
 * unbind, the target's view fields must not be used until bind runs again.
 */
package wksc.com.digitalcampus.teachers.fragment.invitemamberfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.NestedListView;

import wksc.com.digitalcampus.teachers.R;

public class InviteGroupFragment$$ViewBinder<T extends InviteGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_set, "field 'layoutSet'");
    target.layoutSet = finder.castView(view, R.id.layout_set, "field 'layoutSet'");
    view = finder.findRequiredView(source, R.id.list_set, "field 'listSet'");
    target.listSet = finder.castView(view, R.id.list_set, "field 'listSet'");
    view = finder.findRequiredView(source, R.id.list_join, "field 'listJoin'");
    target.listJoin = finder.castView(view, R.id.list_join, "field 'listJoin'");
    view = finder.findRequiredView(source, R.id.layout_join, "field 'layoutJoin'");
    target.layoutJoin = finder.castView(view, R.id.layout_join, "field 'layoutJoin'");
    view = finder.findRequiredView(source, R.id.list_admin, "field 'listAdmin'");
    target.listAdmin = finder.castView(view, R.id.list_admin, "field 'listAdmin'");
    view = finder.findRequiredView(source, R.id.layout_admin, "field 'layoutAdmin'");
    target.layoutAdmin = finder.castView(view, R.id.layout_admin, "field 'layoutAdmin'");
    view = finder.findRequiredView(source, R.id.sv_other, "field 'svOther'");
    target.svOther = finder.castView(view, R.id.sv_other, "field 'svOther'");
  }

  @Override public void unbind(T target) {
    target.layoutSet = null;
    target.listSet = null;
    target.listJoin = null;
    target.layoutJoin = null;
    target.listAdmin = null;
    target.layoutAdmin = null;
    target.svOther = null;
  }
}
