package com.tencent.klevin;

import android.content.Context;

/** Stand-in for the Klevin SDK's entry point: keeps the context the host initialises it with. */
public class KlevinManager {
    private static final KlevinManager INSTANCE = new KlevinManager();
    private Context context;

    public static KlevinManager getInstance() { return INSTANCE; }

    public void init(Context context) { this.context = context.getApplicationContext(); }

    public Context getContext() { return context; }
}
