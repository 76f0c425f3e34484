/*
 * Maps each QR code kind, temporary or permanent, with an integer or string parameter, to its
 * action name string.
 */
package com.dorvilin.wxaccount.attention.em;

public enum AccountAction {
    临时的整型参数值("QR_SCENE"),
    临时的字符串参数值("QR_STR_SCENE"),
    永久的整型参数值("QR_LIMIT_SCENE"),
    永久的字符串参数值("QR_LIMIT_STR_SCENE");

    private String name;

    AccountAction(String name){
        this.name = name;
    }
    public String getName(){
        return name;
    }
}
