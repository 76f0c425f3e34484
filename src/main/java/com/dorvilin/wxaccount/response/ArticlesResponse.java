/*
 * Models an articles reply sent back to a user. Both constructors pass the fixed message type to
 * WxaccountsResponse, and the count and article content come from the second constructor or from
 * Lombok setters.
 */
package com.dorvilin.wxaccount.response;

import com.dorvilin.wxaccount.entity.Articles;
import com.dorvilin.wxaccount.model.WxaccountsResponse;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ArticlesResponse extends WxaccountsResponse {

    @ApiModelProperty(value = "图文消息个数；当用户发送文本、图片、视频、图文、地理位置这五种消息时，开发者只能回复1条图文消息；其余场景最多可回复8条图文消息", name = "articleCount", required = true)
    private int articleCount;
    @ApiModelProperty(value = "图文消息", name = "articles", required = true)
    private Articles articles;

    public ArticlesResponse() {
        // Passes "news", the platform's message type of an articles reply, to the parent.
        super("news");
    }

    public ArticlesResponse(int articleCount, Articles articles) {
        super("news");
        // articleCount is stored exactly as given and nothing here derives it from articles, so
        // callers must keep the two consistent.
        this.articleCount = articleCount;
        this.articles = articles;
    }
}
