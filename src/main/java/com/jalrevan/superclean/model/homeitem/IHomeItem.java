package com.jalrevan.superclean.model.homeitem;

/** A row of the home list; its type picks the row's layout and holder. */
public interface IHomeItem {
    int getItemType();
}
