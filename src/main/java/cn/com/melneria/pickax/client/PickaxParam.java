/*
 * Holds one request document's fields as strings and defines the enums from which callers pick
 * formats, app names and return items. Most setters trim the value and ignore null, so passing
 * null keeps the earlier value. Enum setters store the lowercase name, while limit, regTime and
 * deployTime are stored exactly as given.
 */
package cn.com.melneria.pickax.client;

import java.io.UnsupportedEncodingException;

/**
 * 
 * <p>
 * <b>id 文档id值</b><br>
 * <b>title 文档标题</b><br>
 * <b>content 文档内容</b><br>
 * <b>conFormat 所传入文档的格式</b><br>
 * <b>keyword 关键字</b><br>
 * <b>additional文档附加字段</b><br>
 * </p>
 * 
 */
public class PickaxParam {

	public enum Format {
		UBB, HTML, TEXT
	}

	public enum AppName {
		BBS, CMS, BLOG, FASTKNOWLEDGE, //
		AUTO_BBS, AUTO_CMS, AUTO_BLOG, AUTO_FASTKNOWLEDGE, //
		LADY_BBS, LADY_CMS, LADY_BLOG, LADY_FASTKNOWLEDGE, //
		GAMES_BBS, GAMES_CMS, GAMES_BLOG, GAMES_FASTKNOWLEDGE, //
		BABY_BBS, BABY_SNS, BABY_BLOG, BABY_FASTKNOWLEDGE, BABY_CMS, BABY_PRODUCT_IMPRESSION
	}

	public enum Return {
		autoSummary, tags, photos, topics, babyResult, babyTime, babyKnowledge, babyProduct, products, gas
	}

	private String id = null;

	private String title = null;

	private String content = null;

	private String conFormat = null;

	private String keyword = null;

	private String additional = null;
	
	private String appName = null;

	private String returnStr = null;
	
	private String limit = null;
	
	private String regTime;
	
	private String deployTime;

	public String getAdditional() {
		return additional;
	}

	public void setAdditional(String additional) {
		if (additional != null) {
			this.additional = additional.trim();
		}
	}

	/**
	 * Stores the lowercase name, so BABY_BBS becomes "baby_bbs".
	 */
	public void setAppName(AppName appName) {
		if (appName != null) {
			this.appName = appName.toString().trim().toLowerCase();
		}
	}

	public String getAppName() {
		return appName;
	}

	public String getConFormat() {
		return conFormat;
	}

	/**
	 * Stores the lowercase name, so HTML becomes "html".
	 */
	public void setConFormat(Format conFormat) {
		if (conFormat != null) {
			this.conFormat = conFormat.toString().toLowerCase().trim();
		}
	}

	public String getContent() {
		return content;
	}

	/**
	 * Only trims the value, yet callers must still catch or declare the
	 * UnsupportedEncodingException in its signature.
	 */
	public void setContent(String content) throws UnsupportedEncodingException {
		if (content != null) {
			this.content = content.trim();
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		if (id != null) {
			this.id = id.trim();
		}
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		if (keyword != null) {
			this.keyword = keyword.trim();
		}
	}

	public String getReturn() {
		return returnStr;
	}

	/**
	 * Joins the lowercase names with commas in the given order. For example, {babyProduct,
	 * babyKnowledge, babyTime} gives "babyproduct,babyknowledge,babytime". An empty array gives
	 * "", and null leaves the old value.
	 */
	public void setReturn(Return[] returns) {
		if (returns != null) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < returns.length; i++) {
				if (i > 0) {
					builder.append(",");
				}
				builder.append(returns[i].toString().trim().toLowerCase());
			}
			returnStr = builder.toString();
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		if (title != null) {
			this.title = title.trim();
		}
	}
	
	public String getLimit() {
		return limit;
	}

	/**
	 * Stored untrimmed, and null clears it, unlike the trimming setters.
	 */
	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setDeployTime(String deployTime) {
		this.deployTime = deployTime;
	}

	public String getDeployTime() {
		return deployTime;
	}

}
