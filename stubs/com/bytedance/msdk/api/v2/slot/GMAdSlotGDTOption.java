/*
 * Stand-in for the GroMore ad mediation SDK, which is not served here: the GDT network's slot options, which have no effect here.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
