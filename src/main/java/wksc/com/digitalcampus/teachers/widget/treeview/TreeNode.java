package wksc.com.digitalcampus.teachers.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of an AndroidTreeView: a value, its child nodes, whether it is expanded, and a free tag.
 */
public class TreeNode {

    private final Object value;
    private final List<TreeNode> children = new ArrayList<TreeNode>();
    private boolean expanded;
    private String tag;
    private BaseNodeViewHolder viewHolder;

    /**
     * The invisible top node; its children are the tree's first level.
     */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode(Object value) {
        this.value = value;
    }

    public TreeNode addChild(TreeNode child) {
        children.add(child);
        return this;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public Object getValue() {
        return value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    BaseNodeViewHolder getViewHolder() {
        return viewHolder;
    }

    void setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
