/*
 * Interface fields, implicitly public static final: string markers and one int, shared by
 * implementing or importing code.
 */
package com.dorvilin;

public interface AccountsConstant {

    String WX_MINI_ACCESS_TOKEN_SIGN="WX-MINI-ACCESS-TOKEN";

    String WX_MINI_TICKET="WX-MINI-TOCKET";

    int ACCESS_TOKEN_ERROR_30_TIME=30;

    String WX_DEFAULT_ACCEPT="WX-DEFAULT";

    String SCAN_SUBSCRIBE="qrscene";

}
