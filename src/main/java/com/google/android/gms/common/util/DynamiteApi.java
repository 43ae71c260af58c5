package com.google.android.gms.common.util;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a type as a Dynamite API.
 */
@KeepForSdk
@Target({ElementType.TYPE})
public @interface DynamiteApi {
}
