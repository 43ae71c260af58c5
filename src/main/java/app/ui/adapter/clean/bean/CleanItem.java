package app.ui.adapter.clean.bean;

import com.jalrevan.superclean.model.clean.CleanObject;

/** A row of the file lists: one file and whether it is selected. */
public class CleanItem {
    public CleanObject cleanObject;
    public boolean isSelected;

    public CleanItem(CleanObject cleanObject) {
        this.cleanObject = cleanObject;
    }
}
