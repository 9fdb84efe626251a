// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.WebpageObject: the web-page part of a Weibo share.
package com.sina.weibo.sdk.api;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
    public String defaultText;
}
