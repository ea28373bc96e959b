/*
 * Binds the six views of one item_my_resources row to the matching MyResourceAdapter.MyViewHolder
 * fields, and clears them again. bind looks up each id with findRequiredView, which fails with the
 * quoted field description when the view is absent. It then casts the view to the field's type.
 * unbind nulls the same six fields.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class MyResourceAdapter$MyViewHolder$$ViewBinder<T extends MyResourceAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair of lines finds one required view under source and casts it. The quoted field
        // name is what gets reported if the id is missing or the view has the wrong class.
        view = (View) finder.findRequiredView(source, R.id.item_iv_img, "field 'img'");
        target.img = (ImageView) finder.castView(view, R.id.item_iv_img, "field 'img'");
        view = (View) finder.findRequiredView(source, R.id.item_iv_audit_status, "field 'iv_status'");
        target.iv_status = (ImageView) finder.castView(view, R.id.item_iv_audit_status, "field 'iv_status'");
        view = (View) finder.findRequiredView(source, R.id.item_tv_title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.item_tv_title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.item_tv_date, "field 'date'");
        target.date = (TextView) finder.castView(view, R.id.item_tv_date, "field 'date'");
        view = (View) finder.findRequiredView(source, R.id.item_iv_more, "field 'iv_more'");
        target.iv_more = (ImageView) finder.castView(view, R.id.item_iv_more, "field 'iv_more'");
        view = (View) finder.findRequiredView(source, R.id.rl_layout, "field 'layout'");
        target.layout = (RelativeLayout) finder.castView(view, R.id.rl_layout, "field 'layout'");
    }

    @Override
    public void unbind(T target) {
        // These are the same fields that bind set, so after unbinding the holder no longer keeps
        // the row's views.
        target.img = null;
        target.iv_status = null;
        target.title = null;
        target.date = null;
        target.iv_more = null;
        target.layout = null;

    }
}
