package com.tencent.klevin.utils;

import java.io.File;

/** Stand-in for the Klevin SDK's file helper. */
public class FileUtils {
    public static boolean exists(String path) { return path != null && new File(path).exists(); }
}
