/*
 * Looks up the list and empty-state views by id in the source, casts them to the ReadFragment
 * field types and assigns them; unbind sets both back to null. A missing id makes findRequiredView
 * fail.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class ReadFragment$$ViewBinder<T extends ReadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        // The cast makes the empty view a TextView, which matches the field type.
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
        target.empty = null;
    }
}
