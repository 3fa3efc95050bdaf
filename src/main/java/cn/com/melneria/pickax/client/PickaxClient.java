/*
 * Static entry points that send a request by GET, with the query in the URL, or by POST, with a
 * PickaxParams object or a raw paramXml string. They return the reply as a JSON string or as a
 * PickaxResult parsed from XML. Each request method first calls check to force the wanted
 * returnType into the URL and the params, and most then reject a conflicting returnType. The HTTP
 * work goes to PickaxHTTPConnect with GBK encoding and an optional HTTP proxy. XML replies go to
 * PcbabyResultXmlParser when the app name contains "baby_" (any case) or when postPcbabyXML is
 * used, and to ResultXmlParser otherwise.
 */
package cn.com.melneria.pickax.client;

import cn.com.melneria.pickax.client.pcbaby.PcbabyResultXmlParser;

import java.net.Proxy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PickaxClient {
	/**
	 * Rewrites any returnType set to the other type in the URL, allowing spaces around =, to the
	 * wanted type, and sets that type on params. For example, with "json", "a?returnType =
	 * xml&x=1" becomes "a?returnType=json&x=1". A null URL is returned as null and null params are
	 * skipped. returnType itself must not be null, since equalsIgnoreCase is called on it.
	 */
	private static String check(String url, PickaxParams params, String returnType) {
		if (url != null) {
			String replace = "xml";
			// Any wanted type other than xml (ignoring case) makes xml the text to replace.
			if (returnType.equalsIgnoreCase("xml")) replace = "json";
			url = url.replaceAll("returnType[\\s]*=[\\s]*" + replace, "returnType=" + returnType);
		}
		if (params != null) {
			params.setReturnType(returnType);
		}

		return url;
	}

	/**
	 * Fetches by GET over a direct connection and returns the raw reply decoded as GBK. Retries
	 * and timeouts are those of PickaxHTTPConnect.get.
	 */
	public static String getJSON(String url) throws Exception  {
		url = check(url, null, "json");

		if (returnXML(url)) {
			throw new Exception("请将参数中有关 returnType=xml的项删除掉。");
		}
		return PickaxHTTPConnect.get(url, "gbk");
	}	

	/**
	 * Same flow as getJSON, but the GBK reply is parsed from XML into a PickaxResult.
	 */
	public static PickaxResult getXML(String url) throws Exception {
		url = check(url, null, "xml");

		if (returnJSON(url)) {
			throw new Exception("请将参数中有关 returnType=json的项删除掉。");
		}
		return ResultXmlParser.parseXML(PickaxHTTPConnect.get(url, "gbk"));
	}
	
	/**
	 * Proxy variant: the request goes through an HTTP proxy at proxyHost:proxyPort.
	 */
	public static String getJSON(String url, String proxyHost, int proxyPort) throws Exception {
		url = check(url, null, "json");

		if (returnXML(url)) {
			throw new Exception("请将参数中有关 returnType=xml的项删除掉。");
		}
		return PickaxHTTPConnect.get(url, "gbk", Proxy.Type.HTTP, proxyHost, proxyPort);
	}

	public static PickaxResult getXML(String url, String proxyHost, int proxyPort) throws Exception {
		url = check(url, null, "xml");

		if (returnJSON(url)) {
			throw new Exception("请将参数中有关 returnType=json的项删除掉。");
		}
		return ResultXmlParser.parseXML(PickaxHTTPConnect.get(url, "gbk", Proxy.Type.HTTP, proxyHost, proxyPort));
	}

	/**
	 * 以post方式提交PickaxParams
	 */
	public static String postJSON(String site, PickaxParams params, String proxyHost, int proxyPort) throws Exception {
		site = check(site, params, "json");

		if (params.getReturnType().equals("xml")) {
			throw new Exception("请将参数中有关 returnType=xml的项删除掉。");
		}
		// The target URL comes from params.getUrlString(site) and the form body from
		// params.getParamsString().
		return PickaxHTTPConnect.post(params.getUrlString(site), params.getParamsString(), "gbk", Proxy.Type.HTTP,
				proxyHost, proxyPort);
	}

	/**
	 * Posts through the HTTP proxy and picks the parser by app name, so a name such as "baby_bbs"
	 * goes to PcbabyResultXmlParser.
	 */
	public static PickaxResult postXML(String site, PickaxParams params, String proxyHost, int proxyPort) throws Exception {
		site = check(site, params, "xml");

		if (params.getReturnType().equals("json")) {
			throw new Exception("请将参数中有关 returnType=json的项删除掉。");
		}
		String result = PickaxHTTPConnect.post(params.getUrlString(site), params.getParamsString(), "gbk", Proxy.Type.HTTP,
				proxyHost, proxyPort);
		String appName = params.getAppName();
		// appName must be set on params here, or toLowerCase throws a NullPointerException.
		if (appName.toLowerCase().contains("baby_")) {
			return PcbabyResultXmlParser.parseXML(result);

		} else {
			return ResultXmlParser.parseXML(result);

		}

	}

	public static String postJSON(String site, PickaxParams params) throws Exception {
		site = check(site, params, "json");

		if (params.getReturnType().equals("xml")) {
			throw new Exception("请将参数中有关 returnType=xml的项删除掉。");
		}
		return PickaxHTTPConnect.post(params.getUrlString(site), params.getParamsString(), "gbk");
	}
	
	/**
	 * Posts a prebuilt body string. Only the URL's returnType is rewritten; the body is sent as
	 * given with no returnType check.
	 */
	public static String postJSON(String site, String paramXml) throws Exception {
		site = check(site, null, "json");
		return PickaxHTTPConnect.post(site, paramXml, "gbk");
	}

	public static PickaxResult postXML(String site, String paramXml) throws Exception {
		site = check(site, null, "xml");
		String result = PickaxHTTPConnect.post(site, paramXml, "gbk");
		return ResultXmlParser.parseXML(result);
	}

	/**
	 * Always uses PcbabyResultXmlParser, whatever app name the body carries.
	 */
	public static PickaxResult postPcbabyXML(String site, String paramXml) throws Exception {
		site = check(site, null, "xml");
		String result = PickaxHTTPConnect.post(site, paramXml, "gbk");
		return PcbabyResultXmlParser.parseXML(result);
	}
	/**
	 * Unlike the proxy overload, this posts to site itself rather than to
	 * params.getUrlString(site).
	 */
	public static PickaxResult postXML(String site, PickaxParams params) throws Exception {
		site = check(site, params, "xml");

		if (params.getReturnType().equals("json")) {
			throw new Exception("请将参数中有关 returnType=json的项删除掉。");
		}
		String result = PickaxHTTPConnect.post(site, params.getParamsString(), "GBK");
		String appName = params.getAppName();
		if (appName.toLowerCase().contains("baby_")) {
			return PcbabyResultXmlParser.parseXML(result);
		} else {
			return ResultXmlParser.parseXML(result);
		}
	}
	
	/**
	 * True when returnType=json appears anywhere in the text, with spaces allowed around =. The
	 * pattern is compiled on every call.
	 */
	private static boolean returnJSON(String url) {
		Pattern p = Pattern.compile("returnType[\\s]*=[\\s]*json");
		Matcher m = p.matcher(url);
		return m.find();
	}

	private static boolean returnXML(String url) {
		Pattern p = Pattern.compile("returnType[\\s]*=[\\s]*xml");
		Matcher m = p.matcher(url);
		return m.find();
	}

	/**
	 *     		<param>
	 *    			<id>1</id>
	 *				<title><![CDATA[]]></title>
	 *    			<content><![CDATA[]]></content>
	 *    			<conFormat>text|ubb|html</conFormat>
	 *    			<keyword><![CDATA[]]></keyword>
	 *    			<additional><![CDATA[]]></additional>
	 *    			<limit>20|20|0</limit>
	 *    			<regTime>2010-03-10</regTime>
	 *				<return>babyresult</return>		
	 *				<deployTime></deployTime>
	 *				<limit></limit>
	 *    		 </param>
	 */
	public static void main(String[] args) {
		String url = "http://localhost:8080/server.jsp?";  
		try {

			String content = "启动皮卡斯";

			PickaxParams params = new PickaxParams();
			params.setAppName(PickaxParam.AppName.BABY_BBS);
			PickaxParam param = new PickaxParam();
			param.setId("1");
			param.setConFormat(PickaxParam.Format.HTML);
			param.setContent(content);
			param.setRegTime("2010-03-10");
			param.setDeployTime("2010-03-03 09:18:24");	
			params.setReturn(new PickaxParam.Return[] { PickaxParam.Return.babyProduct, PickaxParam.Return.babyKnowledge,
					PickaxParam.Return.babyTime });
			
		
			params.add(param);
			
			PickaxClient.postXML(url, params);
	

		} catch (Exception e) {
			e.printStackTrace();

			// getCode carries the HTTP status, which is read before the body, so a missing page
			// arrives here as 404.
			if (e instanceof PickaxHTTPException) {
				PickaxHTTPException exception = (PickaxHTTPException) e;
				int code = exception.getCode();
				if (code == 404) {
					return;
				}

			}

		}

	}
}
