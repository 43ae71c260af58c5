package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

/** Stand-in for AnyThink's base of a native-ad plug-in. */
public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
