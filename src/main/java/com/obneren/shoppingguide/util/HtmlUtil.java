/*
 * Wraps an HTML fragment in a complete UTF-8 page whose viewport matches the device width and
 * blocks zooming.
 */
package com.obneren.shoppingguide.util;

/**
 * 生成图文详情的HTML页面
 */
public class HtmlUtil {

	/**
	 * 将图片标签包装成完整的页面，图片宽度适应屏幕
	 * 
	 * @param body 由img标签拼成的内容
	 * @return 完整的HTML
	 */
	public static String buildHtml(String body) {
		// Body margins are removed, and each img is stretched to full width as a block with its
		// height scaled to keep its proportions. The body text is inserted as is.
		return "<!DOCTYPE html><html><head>"
				+ "<meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
				+ "<style>body{margin:0;padding:0;}img{display:block;width:100%;height:auto;}</style>"
				+ "</head><body>" + body + "</body></html>";
	}
}
