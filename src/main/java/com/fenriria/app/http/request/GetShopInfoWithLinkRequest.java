package com.fenriria.app.http.request;

/**
 * 剪贴板里的商品链接, type 为链接所属的平台
 */
public class GetShopInfoWithLinkRequest {
    private final String type;
    private final String content;

    private GetShopInfoWithLinkRequest(String type, String content) {
        this.type = type;
        this.content = content;
    }

    // 京东链接
    public static GetShopInfoWithLinkRequest JD(String content) {
        return new GetShopInfoWithLinkRequest("JD", content);
    }

    // 淘宝链接
    public static GetShopInfoWithLinkRequest taoBao(String content) {
        return new GetShopInfoWithLinkRequest("TB", content);
    }
}
