package com.ysscale.framework.orderem;

/**
 * Business types of an order.
 */
public enum OrderBizType {
    /**
     * name() and valueOf() use this identifier as it stands, so renaming it changes both.
     */
    主扫
}
