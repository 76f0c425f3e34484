package com.ysscale.sevice;

import com.ysscale.framework.domain.WxAccessToken;

/**
 * Keeps access tokens and tickets under a key made of the given parts.
 */
public interface AccountCertUtilsService {

    /**
     * Returns the stored token, or null when there is none or it has expired.
     */
    WxAccessToken getAccesstoken(String... dirSign);

    /**
     * The parts must match those of the lookup, e.g. "WX-MINI-ACCESS-TOKEN", "es-demo". Saving
     * replaces what was stored.
     */
    void saveAccesstoken(WxAccessToken accesstoken, String... dirSign);
}
