// Stand-in for MoPub's ad error codes (an ad service, not rebuilt here).
package com.mopub.mobileads;

public enum MoPubErrorCode {
	/**
	 * MoPub defines many more codes.
	 */
	NO_CONNECTION
}
