package com.ysscale.framework.entity;

import java.io.Serializable;

/**
 * Base of the response bodies a host application returns.
 */
public class JHResponse implements Serializable {
}
