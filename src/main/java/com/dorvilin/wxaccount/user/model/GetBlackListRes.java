package com.dorvilin.wxaccount.user.model;

import lombok.Data;

/**
 * A page of the blacklist, in the shape of the follower list.
 */
@Data
public class GetBlackListRes extends GetNextUserRes {
}
