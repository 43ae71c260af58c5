/*
 * Holds a single mutable static string, null until something assigns it.
 */
package com.jalrevan.superclean.model.network;

public class NetModel {
    public static String URL_ACTION_TUIA;
}
