package com.jalrevan.superclean.model.homeitem;

/** The native-ad row of the home list. */
public class NativeAdItem implements IHomeItem {
    @Override
    public int getItemType() {
        return 100;
    }
}
