// Stand-in for the Audience Network ad SDK (not served): an ad that a listener is told about.
package com.facebook.ads;

/**
 * Declares nothing here, while the SDK's Ad declares methods such as loadAd and destroy.
 */
public interface Ad {
}
