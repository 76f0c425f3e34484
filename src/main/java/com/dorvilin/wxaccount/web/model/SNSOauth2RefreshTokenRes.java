package com.dorvilin.wxaccount.web.model;

import lombok.Data;

/**
 * A refresh answers with the fields of the code exchange, unionid aside.
 */
@Data
public class SNSOauth2RefreshTokenRes extends SNSOauth2AccessTokenRes {
}
