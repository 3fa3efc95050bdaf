/*
 * Collects request settings for a PickaxClient call and turns them into query text. Callers fill
 * the fields through constructors and setters, where enum values become lower-case strings, and
 * queue PickaxParam entries with add. getUrlString then adds appName to a base URL.
 * getParamsString builds the form body from returnType, return, an optional limit and appName, and
 * a GBK-declared paramXml document with one param element per queued entry. The object is mutable
 * and keeps its list between calls, so one instance builds the same body each time until it is
 * changed.
 */
package cn.com.melneria.pickax.client;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 
 * 该类为提买器的参数类,
 * 通过该类, 您可以设置自己的 各种参数与请求参数, 然后使用 {@link PickaxClient}将参数传过去,给出结果
 * 如<br>可指定  String 返回类型, appName, 网页格式, 返回参数, 正文最长长度等
 * <br>打包好的函数另外一个重要的内容就是参数列表
 * 函数有很多参数可以控制, 比如内容、标题、返回结果代码等等
 * <br>1、设置返回的格式<br>pickaxParams.setReturnType(PickaxParams.RETURNTYPE_JSON);
 * <br>代码说明：<br>如果把RETURNTYPE_JSON修改为RETURNTYPE_XML的话，就以xml方式返回数据
 * <br>2、设置要返回的数据<br>pickaxParams.setReturn(new Return[] { ... });
 * <br>代码说明：<br>返回值之间以逗号连接, 决定给出哪些提买的结果
 * <br>3、设置网站的 appName<br>pickaxParams.setAppName(...);
 * <br>代码说明：<br>网站标识app_name 可以将结果进行统计
 * <br>4、设置返回正文的长度<br>pickaxParams.setLimit("1024");
 * <br>5、规定输入正文的格式<br>pickaxParams.setConFormat(...);
 * 
 *
 */
public class PickaxParams {
    /**
     * 返回类型
     */
    public static final String RETURNTYPE_XML = "xml";
    /**
     * The two supported values for returnType; the no-argument constructor picks RETURNTYPE_XML,
     * while the other constructors store whatever string they are given.
     */
    public static final String RETURNTYPE_JSON = "json";

    private String returnType = null;

    private String func = null;

    private String appName = null;

    /**
     * Comma-joined lower-case return names built by setReturn and sent as the return form field.
     */
    private String returnStr = null;

    private String conFormat = null;

    private String categoryId = null;

    private String limit = null;

    /**
     * Entries queued by add; each non-null one becomes a param element in paramXml. setParams can
     * swap or null the list, which getParamsString tolerates but add does not.
     */
    private ArrayList<PickaxParam> params = new ArrayList<PickaxParam>();

    public PickaxParams() {
        this.returnType = PickaxParams.RETURNTYPE_XML;
    }

    public PickaxParams(String returnType, String func) {
        this.returnType = returnType;
        this.func = func;
    }

    /**
     * Unlike setAppName and setConFormat, a null appName or conFormat here throws
     * NullPointerException, and the values are lower-cased without trimming.
     */
    public PickaxParams(String returnType, String func, PickaxParam.AppName appName, PickaxParam.Format conFormat,
            String returnStr) {
        this.returnType = returnType;
        this.func = func;
        this.appName = appName.toString().toLowerCase();
        this.conFormat = conFormat.toString().toLowerCase();
        this.returnStr = returnStr;
    }

    /**
     * Null entries are dropped, so the list holds only real entries unless it is replaced through
     * setParams.
     */
    public void add(PickaxParam param) {
        if (param != null) {
            params.add(param);
        }
    }

    /**
     * 拼凑请求URL的字符串
     * @param url
     * @return
     * @throws Exception
     */
    String getUrlString(String url) throws Exception {
        StringBuilder requestStr = new StringBuilder(url);
        boolean start = false;
        // A '?' is appended unless the url already ends with one.
        if (!url.endsWith("?")) {
            requestStr.append("?");
        } 
        if (appName != null && appName.trim().length() > 0) {
            if (!start) {
                requestStr.append("&");
            }
            requestStr.append("appName=").append(appName).append("&");
            start = false;
        }
        return requestStr.toString();
    }

    /**
     * Replaces every "]]>" with "]]]]><![CDATA[>", so "a]]>b" becomes "a]]]]><![CDATA[>b", which
     * reads back as "a]]>b" inside CDATA. null is returned as is.
     */
    private String format(String str) {
        if (str == null) {
            return str;
        }
        return str.replaceAll("]]>", "]]]]><![CDATA[>");
    }

    /**
     * 拼凑请求数据参数列表
     * @return
     * @throws UnsupportedEncodingException
     */
    String getParamsString() throws UnsupportedEncodingException {
        StringBuilder requestStr = new StringBuilder();
        // returnType and return are always written first; a null returnStr appears as the text
        // "null", because StringBuilder.append prints null that way.
        requestStr.append("returnType=").append(returnType).append("&return=").append(this.returnStr);
        if (this.limit != null && this.limit.trim().length() > 0) {
            requestStr.append("&limit=").append(this.limit);
        }
        if (this.appName != null && this.appName.trim().length() > 0) {
        	requestStr.append("&appName=").append(this.appName);
        }
        // The XML markup itself is appended unencoded; only the CDATA bodies below pass through
        // URLEncoder.
        if (params != null && params.size() > 0) {
            requestStr.append("&paramXml=");
            requestStr.append("<?xml version=\"1.0\" encoding=\"gbk\"?>");
            requestStr.append("<params>");
            for (int i = 0; i < params.size(); i++) {
                PickaxParam param = params.get(i);
                if (param != null) {
                    requestStr.append("<param>");
                    String id = param.getId();
                    if (id != null) {
                        requestStr.append("<id>").append(id).append("</id>");
                    }
                    String title = param.getTitle();
                    if (title != null) {
                        // Each text field is first run through format and then URL-encoded as GBK.
                        // The result holds only letters, digits, '.', '-', '*', '_', '+' and %XX
                        // escapes, so the CDATA body never contains a raw "]]>" (for example, a
                        // space becomes '+').
                        requestStr.append("<title><![CDATA[").append(URLEncoder.encode(format(title), "gbk")).append(
                                        "]]></title>");
                    }
                    String content = param.getContent();
                    if (content != null) {
                        requestStr.append("<content><![CDATA[").append(URLEncoder.encode(format(content), "gbk"))
                                        .append("]]></content>");
                    }
                    // These local names shadow the fields: limit, appName and returnStr here are
                    // the entry's own values, not the request-level ones written above.
                    String limit = param.getLimit();
                    if (limit != null) {
                        requestStr.append("<limit><![CDATA[").append(URLEncoder.encode(format(limit), "gbk"))
                                        .append("]]></limit>");
                    }
                    String conFormat = param.getConFormat();
                    if (conFormat != null) {
                        requestStr.append("<conFormat><![CDATA[").append(
                                        URLEncoder.encode(format(conFormat), "gbk")).append("]]></conFormat>");
                    }
                    String keyword = param.getKeyword();
                    if (keyword != null) {
                        requestStr.append("<keyword><![CDATA[").append(URLEncoder.encode(format(keyword), "gbk"))
                                        .append("]]></keyword>");
                    }
                    String additional = param.getAdditional();
                    if (additional != null) {
                        requestStr.append("<additional><![CDATA[").append(
                                        URLEncoder.encode(format(additional), "gbk")).append(
                                        "]]></additional>");
                    }
                    String appName = param.getAppName();
                    if (appName != null) {
                        requestStr.append("<appName><![CDATA[").append(URLEncoder.encode(format(appName), "gbk"))
                                        .append("]]></appName>");
                    }
                    String returnStr = param.getReturn();
                    if (returnStr != null) {
                        requestStr.append("<return><![CDATA[").append(URLEncoder.encode(format(returnStr), "gbk"))
                                        .append("]]></return>");
                    }
                    // regTime and deployTime, like id, are appended as given, without format or
                    // URL encoding.
                    String regTime = param.getRegTime();
                    if (regTime != null) {
                        requestStr.append("<regTime><![CDATA[").append(regTime).append("]]></regTime>");
                    }
                    String deployTime = param.getDeployTime();
                    if (deployTime != null) {
                        requestStr.append("<deployTime><![CDATA[").append(deployTime).append("]]></deployTime>");
                    }
                    requestStr.append("</param>");
                }
            }
            requestStr.append("</params>");
        }

        return requestStr.toString();
    }

    String getReturnType() {
        return returnType;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * A null argument leaves the current value; otherwise the enum's toString is trimmed and
     * lower-cased.
     */
    public void setAppName(PickaxParam.AppName appName) {
        if (appName != null) {
            this.appName = appName.toString().trim().toLowerCase();
        }
    }

    public String getConFormat() {
        return conFormat;
    }

    public void setConFormat(PickaxParam.Format conFormat) {
        if (conFormat != null) {
            this.conFormat = conFormat.toString().toLowerCase().trim();
        }
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    /**
     * Returns the live list, so changes made by the caller show up in the next getParamsString.
     */
    public ArrayList<PickaxParam> getParams() {
        return params;
    }

    public void setParams(ArrayList<PickaxParam> params) {
        this.params = params;
    }

    public String getReturnStr() {
        return returnStr;
    }

    /**
     * Joins each element's trimmed, lower-cased toString with commas, so values printing as
     * "Title" and "Content" give "title,content". A null array keeps the old value, an empty array
     * sets "", and a null element throws NullPointerException.
     */
    public void setReturn(PickaxParam.Return[] returns) {
        if (returns != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < returns.length; i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(returns[i].toString().trim().toLowerCase());
            }
            this.returnStr = builder.toString();
        }
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public String getLimit() {
        return limit;
    }

    /**
     * The limit is written to the body only when it is non-null and not blank after trimming; the
     * stored text itself is sent untrimmed.
     */
    public void setLimit(String limit) {
        this.limit = limit;
    }

    /**
	 * @param categoryId
	 *            the categoryId to set
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return the categoryId
	 */
	public String getCategoryId() {
		return categoryId;
	}
}
