// Stand-in for the Audience Network ad SDK (not served): the banner sizes asked for.
package com.facebook.ads;

/**
 * Offers only BANNER_HEIGHT_50, while the SDK also has other banner and rectangle sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
