/*
 * Builds its tree once in the constructor. It links nodes by pid, flattens them depth-first into
 * allNodes so each parent sits right before its subtree, then filters that order into
 * visibleNodes, the rows the ListView shows. Expanding, collapsing and checking change only node
 * flags; refresh() rebuilds visibleNodes and notifies the list. A check change spreads down to
 * every descendant and is recomputed up the ancestor chain, then reported to the optional
 * listener.
 */
package app.clean.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

import java.util.ArrayList;
import java.util.List;

import app.clean.ui.widget.tree.TreeNode;
import app.utils.common.FileSizeFormatter;

/**
 * A ListView adapter for a checkable tree. Nodes are joined by id/pid; nodes above
 * defaultExpandLevel start expanded. A tap on a row with children opens or closes it; a tap on the
 * check mark checks or unchecks the node with all below it.
 */
public class TreeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Every node in pre-order; fixed after the constructor.
     */
    private final List<TreeNode> allNodes = new ArrayList<>();
    /**
     * Those nodes of allNodes whose ancestors are all expanded, in the same order; list positions
     * index this list.
     */
    private final List<TreeNode> visibleNodes = new ArrayList<>();
    private final int checkedIconRes;
    private final int uncheckedIconRes;
    private OnItemCheckedListener onItemCheckedListener;

    public TreeAdapter(ListView listView, Context context, List<TreeNode> nodes, int defaultExpandLevel, int checkedIconRes, int uncheckedIconRes) {
        this.context = context;
        this.checkedIconRes = checkedIconRes;
        this.uncheckedIconRes = uncheckedIconRes;
        // Compares every pair, so the cost grows with the square of the node count. A node takes
        // the first other node whose id equals its pid, and a node with no match stays a root. Ids
        // must be non-null, as getId() is dereferenced.
        for (TreeNode node : nodes) {
            for (TreeNode parent : nodes) {
                if (parent != node && parent.getId().equals(node.getPid())) {
                    node.parent = parent;
                    parent.children.add(node);
                    break;
                }
            }
        }
        // Linking must finish first, because addInOrder reads getLevel(), which walks the parent
        // links.
        for (TreeNode node : nodes) {
            if (node.parent == null) {
                addInOrder(node, defaultExpandLevel);
            }
        }
        refresh();
        // Leaf rows ignore taps; the check mark has its own click handler, set in getView.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            TreeNode node = visibleNodes.get(position);
            if (!node.getChildren().isEmpty()) {
                node.setExpand(!node.isExpand());
                refresh();
            }
        });
    }

    private void addInOrder(TreeNode<?> node, int expandLevel) {
        // With defaultExpandLevel 1, roots at level 0 open and deeper nodes stay closed, so the
        // list first shows the roots and their direct children.
        node.setExpand(node.getLevel() < expandLevel);
        allNodes.add(node);
        for (TreeNode child : node.getChildren()) {
            addInOrder(child, expandLevel);
        }
    }

    private static boolean isShown(TreeNode node) {
        // True only when every ancestor up to the root is expanded, so a collapsed grandparent
        // hides a node even when its parent is open.
        return node.parent == null || node.parent.isExpand() && isShown(node.parent);
    }

    private void refresh() {
        // Rebuilt from allNodes each time, so the pre-order is kept.
        visibleNodes.clear();
        for (TreeNode node : allNodes) {
            if (isShown(node)) {
                visibleNodes.add(node);
            }
        }
        notifyDataSetChanged();
    }

    private static void setChecked(TreeNode<?> node, boolean checked) {
        node.setChecked(checked);
        for (TreeNode child : node.getChildren()) {
            setChecked(child, checked);
        }
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.onItemCheckedListener = listener;
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public TreeNode getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows get every field and the click listener set again below, so nothing from an
        // earlier node remains.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_rubbish_tree, parent, false);
        TreeNode<?> node = visibleNodes.get(position);
        // Indents 40 px per level, e.g. level 2 starts 80 px in, and replaces any padding from the
        // layout.
        view.setPadding(node.getLevel() * 40, 0, 0, 0);
        ImageView icon = view.findViewById(R.id.iv_icon);
        // Only type 1 shows its icon; for the others GONE hides the view and frees its space.
        icon.setVisibility(node.getIconType() == 1 ? View.VISIBLE : View.GONE);
        icon.setImageDrawable(node.getIcon());
        ((TextView) view.findViewById(R.id.tv_name)).setText(node.getName());
        ((TextView) view.findViewById(R.id.tv_size)).setText(FileSizeFormatter.formatSize(node.getCacheSize()));
        ImageView check = view.findViewById(R.id.iv_check);
        check.setImageResource(node.isChecked() ? checkedIconRes : uncheckedIconRes);
        check.setOnClickListener(v -> {
            boolean checked = !node.isChecked();
            // Each ancestor is then checked exactly when all its children are. For example,
            // unchecking one of three siblings unchecks the parent and every node above it, and
            // checking the last unchecked sibling checks the parent again.
            setChecked(node, checked);
            for (TreeNode<?> up = node.parent; up != null; up = up.parent) {
                boolean all = true;
                for (TreeNode child : up.getChildren()) {
                    all &= child.isChecked();
                }
                up.setChecked(all);
            }
            notifyDataSetChanged();
            if (onItemCheckedListener != null) {
                // position is the row index when this view was bound, and it is reported with the
                // node and its new state.
                onItemCheckedListener.onItemChecked(position, node, checked);
            }
        });
        return view;
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int position, TreeNode node, boolean isChecked);
    }
}
