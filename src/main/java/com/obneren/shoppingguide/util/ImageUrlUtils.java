/*
 * Builds a sized image URL from a goods picture link by adding a scheme if missing, turning https
 * into http and appending a size suffix.
 */
package com.obneren.shoppingguide.util;

public class ImageUrlUtils {

	/**
	 * @param url  商品图片链接
	 * @param imagePathId  图片尺寸标识
	 * @return
	 */
	public static  String buildImageUrl(String url, int imagePathId) {
		if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		
		String urlBody = "";
		switch (imagePathId) {
		case 40001: // 小图
			if (url != null) {
				urlBody = url.trim().replace("https:", "http:") + "_240x240.jpg";
			}
			break;
		case 40002: // 大图
			if (url != null) {
				urlBody = url.trim().replace("https:", "http:") + "_400x400.jpg";
			}
			break;
		case 40003: // 原图
			if (url != null) {
				urlBody += url.trim().replace("https:", "http:");
			}
			break;
		default:
			break;
		}
		return urlBody;
	}

}
