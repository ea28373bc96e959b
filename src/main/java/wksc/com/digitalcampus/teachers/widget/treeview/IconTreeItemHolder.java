/*
 * Builds one row of an organization tree: the organization name, plus an arrow icon only when the
 * organization has children. Tapping the arrow expands or collapses the node and then redraws the
 * arrow to match. Tapping the name opens the teacher mail screen with the organization id and the
 * node's tag as the page type.
 */
package wksc.com.digitalcampus.teachers.widget.treeview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.johnkil.print.PrintView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.MailTeacherActivity;
import wksc.com.digitalcampus.teachers.modul.Organization;

public class IconTreeItemHolder extends BaseNodeViewHolder<Organization> {

    private TextView tvValue;
    private PrintView arrow_icon;

    private Context me;

    public IconTreeItemHolder(Context context) {
        super(context);
        me = context;
    }

    @Override
    public View createNodeView(TreeNode node, final Organization value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_icon_node, null,
                false);
        tvValue = (TextView) view.findViewById(R.id.name);
        arrow_icon = (PrintView) view.findViewById(R.id.arrow_icon);
        tvValue.setText(value.getOrgName());
        // A null or empty children list hides the arrow, so leaf rows cannot be toggled from the
        // arrow.
        if (value.getChildren() != null && value.getChildren().size() > 0) {
            arrow_icon.setVisibility(View.VISIBLE);
        } else {
            arrow_icon.setVisibility(View.GONE);
        }
        arrow_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The node is toggled first so that isExpanded already reports the new state when
                // the arrow glyph is chosen.
                getTreeView().toggleNode(node);
                toggle(node.isExpanded());
            }
        });
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", value.getId());
                // The node's tag is passed through as the page type of the opened screen.
                bundle.putString("pageType", node.getTag());
                Intent intent = new Intent(me, MailTeacherActivity.class);
                intent.putExtras(bundle);
                me.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
        arrow_icon.setIconText(context.getResources().getString(active ? R.string
                .ic_keyboard_arrow_down : R.string.ic_keyboard_arrow_right));
    }
}
