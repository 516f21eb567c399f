/*
 * Holds the mod's settings as public fields with their defaults.
 */
package com.belderex.config;

public final class BeldeRexConfig {
    public boolean enabled = true;
    public boolean requireShift = false;
    public boolean showTitle = true;
    public boolean showItemCounts = true;
    public boolean showMarketInfo = true;
    public float tintStrength = 0.85f;
    public float slotDarkness = 0.45f;

    /**
     * Must match the field initializers above, since the Reset button calls this to restore them.
     */
    public void resetDefaults() {
        enabled = true;
        requireShift = false;
        showTitle = true;
        showItemCounts = true;
        showMarketInfo = true;
        tintStrength = 0.85f;
        slotDarkness = 0.45f;
    }
}
