/*
 * Holds one row's fixed display data plus mutable checked and expanded flags and an optional
 * payload. Parent and children are public fields that TreeAdapter's constructor fills. Depth is
 * not stored but computed by walking up the parent chain.
 */
package app.clean.ui.widget.tree;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** A node of a checkable tree; parent and children are joined by id/pid in TreeAdapter. */
public class TreeNode<T> {
    private final String id;
    private final String pid;
    private final String name;
    private final int iconType;
    private final Drawable icon;
    private final long cacheSize;
    /**
     * Caller's payload, set through setData; TreeAdapter neither reads nor writes it.
     */
    private T data;
    /**
     * checked and expand both start false until a caller or the adapter sets them.
     */
    private boolean checked;
    private boolean expand;
    /**
     * Null for a root, and until an adapter links the node.
     */
    public TreeNode parent;
    /**
     * Each TreeAdapter built over this node appends to this list while linking.
     */
    public final List<TreeNode> children = new ArrayList<>();

    public TreeNode(String id, String pid, String name, int iconType, Drawable icon, long cacheSize) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.iconType = iconType;
        this.icon = icon;
        this.cacheSize = cacheSize;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    /** -1 a group header, 0 a plain entry, 1 an app (with its icon). */
    public int getIconType() {
        return iconType;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /** Depth in the tree: 0 for a root. */
    public int getLevel() {
        // Each call walks up to the root, e.g. a grandchild of a root recurses twice and returns
        // 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public List<TreeNode> getChildren() {
        return children;
    }
}
