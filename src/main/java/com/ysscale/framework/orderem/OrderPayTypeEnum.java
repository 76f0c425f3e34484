package com.ysscale.framework.orderem;

/**
 * Payment channels an account may be allowed to use.
 */
public enum OrderPayTypeEnum {
    /**
     * name() and valueOf() use this identifier, so renaming it changes both.
     */
    ALI_PAY
}
