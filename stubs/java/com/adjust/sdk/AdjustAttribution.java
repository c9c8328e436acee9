// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustAttribution.
package com.adjust.sdk;

/** Where the install came from. */
public class AdjustAttribution {
    public String network;
}
