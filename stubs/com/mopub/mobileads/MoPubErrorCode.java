// Stand-in for the MoPub error codes: the ad service is not part of this build, so no banner fails.
package com.mopub.mobileads;

/**
 * Has no constants, unlike MoPub's enum.
 */
public enum MoPubErrorCode {
}
