// Stand-in for the Pangle/CSJ ad SDK (ad service; not rebuilt here): plain description of one ad request slot (code id).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;

    public AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }
}
