package com.jalrevan.superclean.model.clean;

/** Update of one function card. */
public class CleanFunctionUpdateItem {
}
