package com.jalrevan.superclean.model;

/** A follow-up suggestion shown after a boost. */
public class BoostResultItem {
}
