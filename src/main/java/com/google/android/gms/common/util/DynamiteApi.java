package com.google.android.gms.common.util;

import h.e.a.a.c.p.ApiMarker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a type as a Dynamite API.
 */
@ApiMarker
@Target({ElementType.TYPE})
public @interface DynamiteApi {
}
