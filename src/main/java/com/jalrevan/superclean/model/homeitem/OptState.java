/*
 * Row state of a home item; DefHomeItem returns NORMAL unless overridden.
 */
package com.jalrevan.superclean.model.homeitem;

public enum OptState {
    NORMAL, WARN, WELL
}
