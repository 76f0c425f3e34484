package com.ysscale.framework.entity;

import java.io.Serializable;

/**
 * Base of the request bodies a host application receives.
 */
public class JHRequest implements Serializable {
}
