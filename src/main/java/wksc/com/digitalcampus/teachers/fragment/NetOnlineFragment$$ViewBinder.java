/*
 * Connects NetOnlineFragment's list, the online-users button and the input field to views in its
 * layout, checking each type with castView. unbind sets the three fields to null, after which they
 * must not be used.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class NetOnlineFragment$$ViewBinder<T extends NetOnlineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.at_online, "field 'tvAtOnline'");
    // The button is bound as an ImageView even though its field name starts with tv.
    target.tvAtOnline = (ImageView) finder.castView(view, R.id.at_online, "field 'tvAtOnline'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = (EditText) finder.castView(view, R.id.et_comment, "field 'etComment'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvAtOnline = null;
    target.etComment = null;
  }
}
