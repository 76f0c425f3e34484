package com.ysscale.framework.domain;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * A cached access token or jsapi ticket; expires_in is counted in seconds from create_time.
 */
@Data
public class WxAccessToken implements Serializable {

    private String access_token;

    /**
     * 7200 with a create_time 7201 seconds back counts as expired. 7000 seconds back is still
     * valid.
     */
    private int expires_in;

    private Date create_time;
}
