package com.mob.tools.network;

import java.io.InputStream;

/** Stand-in for MobTools' base of one part of an HTTP request body. */
public abstract class HTTPPart {
    public abstract InputStream getInputStream() throws Throwable;

    public abstract long length() throws Throwable;
}
