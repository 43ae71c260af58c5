// Stand-in for the Baidu content SDK request parameters (held, never sent).
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    private CPUAdRequest() { }

    public static class Builder {
        public Builder setDownloadAppConfirmPolicy(int policy) { return this; }
        public Builder setCustomUserId(String id) { return this; }
        public CPUAdRequest build() { return new CPUAdRequest(); }
    }
}
