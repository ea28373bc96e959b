package wksc.com.digitalcampus.teachers.widget.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the row of one tree node. The tree view creates one holder per node from the class set
 * with setDefaultViewHolder, through its (Context) constructor.
 */
public abstract class BaseNodeViewHolder<E> {

    protected Context context;
    private AndroidTreeView treeView;
    ViewGroup childrenContainer;

    public BaseNodeViewHolder(Context context) {
        this.context = context;
    }

    public abstract View createNodeView(TreeNode node, E value);

    /**
     * Told whether the node is now expanded.
     */
    public void toggle(boolean active) {
    }

    public AndroidTreeView getTreeView() {
        return treeView;
    }

    void setTreeView(AndroidTreeView treeView) {
        this.treeView = treeView;
    }
}
