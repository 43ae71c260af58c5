/*
 * Scan state of a function card; FunctionCleanItem defaults to NORMAL.
 */
package com.jalrevan.superclean.model.homeitem.cleanfunctionitem;

public enum ScanState {
    NORMAL, WARN, WELL
}
