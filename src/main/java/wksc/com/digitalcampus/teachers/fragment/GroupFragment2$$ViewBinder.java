/*
 * Connects each view field of GroupFragment2 to the view with the matching resource id inside the
 * fragment's inflated layout, and clears those same fields again on release. bind looks up every
 * id through the ButterKnife Finder as a required view, so an absent id fails there with the
 * quoted field description, then casts the view to the field's declared type. unbind sets the same
 * 21 fields back to null in the same order. The fragment calls bind from onCreateView and unbind
 * from onDestroyView, so the fields hold views only between those two calls.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dev.commonlib.widget.NestedListView;
import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.NestedExpandaleListView;

/**
 * The type bound T lets this binder fill the fields on GroupFragment2 or on any subclass of it.
 */
public class GroupFragment2$$ViewBinder<T extends wksc.com.digitalcampus.teachers.fragment.GroupFragment2> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view the fragment passes to ButterKnife.bind, and every lookup below
     * searches under it. One local view variable is reused for each lookup before its cast.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // status is declared as a plain View, so it is assigned without the castView step that
        // every other field goes through.
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = view;
        // castView checks the found view against the field's type. On a mismatch it reports the
        // failure with the same field description used for the lookup.
        view = finder.findRequiredView(source, R.id.iv_avator, "field 'ivAvator'");
        target.ivAvator = finder.castView(view, R.id.iv_avator, "field 'ivAvator'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        // rb1, rb2 and the RadioGroup rg are bound separately. The fragment compares the checked
        // id against R.id.rb1 and R.id.rb2 to switch panes.
        view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
        target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
        view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
        target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
        view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
        target.rg = finder.castView(view, R.id.rg, "field 'rg'");
        // groups is the custom NestedExpandaleListView that the fragment's TribeAdapter is
        // attached to.
        view = finder.findRequiredView(source, R.id.groups, "field 'groups'");
        target.groups = finder.castView(view, R.id.groups, "field 'groups'");
        view = finder.findRequiredView(source, R.id.list_class, "field 'listClass'");
        target.listClass = finder.castView(view, R.id.list_class, "field 'listClass'");
        view = finder.findRequiredView(source, R.id.layout_class, "field 'layoutClass'");
        target.layoutClass = finder.castView(view, R.id.layout_class, "field 'layoutClass'");
        view = finder.findRequiredView(source, R.id.sv_group, "field 'svGroup'");
        target.svGroup = finder.castView(view, R.id.sv_group, "field 'svGroup'");
        view = finder.findRequiredView(source, R.id.list_set, "field 'listSet'");
        target.listSet = finder.castView(view, R.id.list_set, "field 'listSet'");
        view = finder.findRequiredView(source, R.id.layout_set, "field 'layoutSet'");
        target.layoutSet = finder.castView(view, R.id.layout_set, "field 'layoutSet'");
        view = finder.findRequiredView(source, R.id.list_join, "field 'listJoin'");
        target.listJoin = finder.castView(view, R.id.list_join, "field 'listJoin'");
        view = finder.findRequiredView(source, R.id.layout_join, "field 'layoutJoin'");
        target.layoutJoin = finder.castView(view, R.id.layout_join, "field 'layoutJoin'");
        view = finder.findRequiredView(source, R.id.list_admin, "field 'listAdmin'");
        target.listAdmin = finder.castView(view, R.id.list_admin, "field 'listAdmin'");
        view = finder.findRequiredView(source, R.id.layout_admin, "field 'layoutAdmin'");
        target.layoutAdmin = finder.castView(view, R.id.layout_admin, "field 'layoutAdmin'");
        // svOther is the last field bound, and it is the pane shown when rb2 is checked.
        view = finder.findRequiredView(source, R.id.sv_other, "field 'svOther'");
        target.svOther = finder.castView(view, R.id.sv_other, "field 'svOther'");
    }

    /**
     * Called from ButterKnife.unbind in the fragment's onDestroyView.
     */
    @Override
    public void unbind(T target) {
        // Nulling each field means the fragment no longer holds references into the destroyed view
        // hierarchy. Any use of these fields after this point sees null.
        target.status = null;
        target.ivAvator = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.titleBar = null;
        target.rlTitle = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rg = null;
        target.groups = null;
        target.listClass = null;
        target.layoutClass = null;
        target.svGroup = null;
        target.listSet = null;
        target.layoutSet = null;
        target.listJoin = null;
        target.layoutJoin = null;
        target.listAdmin = null;
        target.layoutAdmin = null;
        target.svOther = null;
    }
}
