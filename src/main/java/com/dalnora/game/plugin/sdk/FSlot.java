package com.dalnora.game.plugin.sdk;

/**
 * One ad site of the config: the game's name for it, the SDK's slot id and the ad type
 * (0 launch, 1 interstitial, 2 banner, 3 rewarded video).
 */
public class FSlot {
    private final String siteId;
    private final String slotId;
    private final int adType;

    public FSlot(String siteId, String slotId, int adType) {
        this.siteId = siteId;
        this.slotId = slotId;
        this.adType = adType;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }
}
