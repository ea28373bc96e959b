/*
 * Builds a scrolling view tree from TreeNodes. getView walks the root's children depth first and
 * gives each node a row made by its holder, followed by a vertical container for the node's own
 * children that is shown or hidden by the node's expanded flag. Nodes are named by index paths
 * such as "0:2": restoreState lists the paths to open at the next build, and getSaveState writes
 * them from the current flags. setRoot and the settings are only read while building, so they must
 * come before getView, and toggleNode needs the holder that getView assigned.
 */
package wksc.com.digitalcampus.teachers.widget.treeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Scrolling tree of TreeNodes. Each node shows the row its holder makes, with its children in an
 * indented container below it that appears when the node is expanded.
 */
public class AndroidTreeView {

    private final Context context;
    private TreeNode root;
    private int containerStyle;
    private boolean applyForRoot;
    private boolean useAnimation;
    private boolean useAutoToggle = true;
    private Class<? extends BaseNodeViewHolder> defaultViewHolder;
    /**
     * Filled by restoreState and read on each getView; it is never cleared, so a listed path opens
     * its node again on every build.
     */
    private Set<String> openPaths = new HashSet<String>();

    public AndroidTreeView(Context context) {
        this.context = context;
    }

    public void setRoot(TreeNode root) {
        this.root = root;
    }

    public void setDefaultAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }

    /**
     * style's android:paddingLeft indents each level; applyForRoot indents the first level too.
     */
    public void setDefaultContainerStyle(int style, boolean applyForRoot) {
        containerStyle = style;
        this.applyForRoot = applyForRoot;
    }

    public void setDefaultViewHolder(Class<? extends BaseNodeViewHolder> viewHolder) {
        defaultViewHolder = viewHolder;
    }

    /**
     * Whether a tap on a node's row expands or collapses it.
     */
    public void setUseAutoToggle(boolean useAutoToggle) {
        this.useAutoToggle = useAutoToggle;
    }

    /**
     * Nodes whose index paths are listed, e.g. "0;0:2", start expanded.
     */
    public void restoreState(String state) {
        if (!TextUtils.isEmpty(state)) {
            // Entries are split on ';', and ':' separates the levels inside a path; a null or
            // empty string keeps the current set.
            openPaths = new HashSet<String>(Arrays.asList(state.split(";")));
        }
    }

    /**
     * The index paths of the expanded nodes, in the form restoreState reads; empty before setRoot.
     */
    public String getSaveState() {
        StringBuilder state = new StringBuilder();
        if (root != null) {
            addOpenPaths(state, root, "");
        }
        return state.toString();
    }

    /**
     * e.g. an open first-level node 0 whose third child is also open gives "0;0:2;"; split drops
     * the trailing empty entry. It recurses into closed nodes too, so an open node under a closed
     * one is still saved.
     */
    private void addOpenPaths(StringBuilder state, TreeNode parent, String parentPath) {
        for (int i = 0; i < parent.getChildren().size(); i++) {
            TreeNode node = parent.getChildren().get(i);
            if (node.isExpanded()) {
                state.append(parentPath).append(i).append(';');
            }
            addOpenPaths(state, node, parentPath + i + ":");
        }
    }

    public View getView() {
        ScrollView scrollView = new ScrollView(context);
        // The root itself gets no row; its children form the first level, indented only when
        // applyForRoot is set.
        LinearLayout container = newContainer(applyForRoot);
        scrollView.addView(container);
        addChildren(container, root, "");
        return scrollView;
    }

    public void toggleNode(TreeNode node) {
        // A node that getView never built has no holder here.
        BaseNodeViewHolder holder = node.getViewHolder();
        if (node.isExpanded()) {
            node.setExpanded(false);
            holder.childrenContainer.setVisibility(View.GONE);
        } else {
            node.setExpanded(true);
            holder.childrenContainer.setVisibility(View.VISIBLE);
            if (useAnimation) {
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(200);
                holder.childrenContainer.startAnimation(animation);
            }
        }
        // The holder is told the new state after its container has already been shown or hidden.
        holder.toggle(node.isExpanded());
    }

    private LinearLayout newContainer(boolean indent) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // containerStyle 0 means no style was set, and then there is no indent; paddingLeft is
        // read as pixels, 0 if the style lacks it.
        if (indent && containerStyle != 0) {
            TypedArray a = context.obtainStyledAttributes(containerStyle, new int[]{android.R.attr.paddingLeft});
            layout.setPadding(a.getDimensionPixelSize(0, 0), 0, 0, 0);
            a.recycle();
        }
        return layout;
    }

    @SuppressWarnings("unchecked")
    private void addChildren(ViewGroup container, TreeNode parent, String parentPath) {
        for (int i = 0; i < parent.getChildren().size(); i++) {
            final TreeNode node = parent.getChildren().get(i);
            String path = parentPath + i;
            BaseNodeViewHolder holder = node.getViewHolder();
            if (holder == null) {
                try {
                    // Reflection needs a public constructor taking a Context on a concrete class;
                    // any failure, including no default class set, is rethrown unchecked.
                    holder = defaultViewHolder.getConstructor(Context.class).newInstance(context);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                node.setViewHolder(holder);
            }
            holder.setTreeView(this);
            View nodeView = holder.createNodeView(node, node.getValue());
            if (useAutoToggle) {
                nodeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleNode(node);
                    }
                });
            }
            LinearLayout children = newContainer(true);
            // A node that is already expanded stays open, and a listed path opens it; the flag is
            // written back so getSaveState and toggleNode see it.
            node.setExpanded(node.isExpanded() || openPaths.contains(path));
            children.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
            holder.childrenContainer = children;
            // Children are built even while hidden, so expanding a node only changes the
            // container's visibility.
            addChildren(children, node, path + ":");
            // The row comes first and its children's container directly below it.
            container.addView(nodeView);
            container.addView(children);
        }
    }
}
