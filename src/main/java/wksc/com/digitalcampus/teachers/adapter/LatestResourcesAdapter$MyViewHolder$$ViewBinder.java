/*
 * Binds the cover image, name text and clickable content container of a LatestResourcesAdapter row
 * holder to their ids, and clears them on unbind.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.R;

public class LatestResourcesAdapter$MyViewHolder$$ViewBinder<T extends LatestResourcesAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Every lookup is required. A missing id fails the bind with the quoted field name, and
        // each found view is cast to its field's type.
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls all three fields so the holder stops holding the row's views.
        target.ivCover = null;
        target.tv_name = null;
        target.content = null;
    }
}
