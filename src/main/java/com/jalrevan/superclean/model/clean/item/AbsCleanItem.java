package com.jalrevan.superclean.model.clean.item;

/** A row of the clean page's list. */
public abstract class AbsCleanItem {
}
