/*
 * Wires the seven views of an InviteSearchMamberAdapter row holder to their ids in the item
 * layout, and clears them again on unbind.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;

public class InviteSearchMamberAdapter$MyViewHolder$$ViewBinder<T extends InviteSearchMamberAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each step looks the view up by id and fails with the quoted field name if the layout
        // lacks it. It then casts the view to the field's declared type, so layout must be a
        // LinearLayout, llgroup and llHint RelativeLayouts, and ivPhoto a CircleImageView.
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
        view = finder.findRequiredView(source, R.id.tv_childName, "field 'tvChildName'");
        target.tvChildName = finder.castView(view, R.id.tv_childName, "field 'tvChildName'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
        target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
        view = finder.findRequiredView(source, R.id.ll_group, "field 'llgroup'");
        target.llgroup = finder.castView(view, R.id.ll_group, "field 'llgroup'");
        view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
        target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
        target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field means the holder no longer references the row's views after unbind.
        target.ivPhoto = null;
        target.tvChildName = null;
        target.layout = null;
        target.ivType = null;
        target.llgroup = null;
        target.llHint = null;
        target.tv_hint = null;
    }
}
