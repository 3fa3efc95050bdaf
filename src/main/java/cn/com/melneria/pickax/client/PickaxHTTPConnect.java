/*
 * Sends HTTP GET and POST requests and returns the reply body as a string decoded in the given
 * charset. The full get and post overloads do the work. Each tries up to three times while the
 * result is empty, waits ten seconds after a timeout or connect failure, and wraps any other
 * failure in PickaxHTTPException with the response code if one was read. The short overloads fill
 * in the default timeouts, an empty cookie and an optional proxy from ProxyUtil. superGet reads a
 * URL once with no retry and returns an empty string on I/O failure.
 */
package cn.com.melneria.pickax.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 该类提供了get,post，及superGet请求方式 通常情况下get,post是能满足用户的需求，而superGet方式只是用来扩展使用 <br>
 * 注意当请求结果为空的情况下，最多请求三次；连接或读取超时之外的错误抛出系统自定义类型异常
 */
public class PickaxHTTPConnect extends Thread {
	/**
	 * Both values are in milliseconds: 60 s read and 180 s connect, used by the overloads that
	 * take no timeouts.
	 */
	public static final int readTimeout = 60000;
	public static final int connectTimeout = 1000 * 60 * 3;

	/**
	 * @param urls String
	 * @param charset String
	 * @param cookie String
	 * @param connectTimeout int
	 * @param readTimeout int
	 * @param proxies Object ...
	 * @return str
	 */
	public static String get(String urls, String charset, String cookie, int connectTimeout, int readTimeout, Object ...proxies) throws PickaxHTTPException {
		// A null URL gives null. cookie must not be null; an empty cookie means no Cookie header
		// is sent.
		if (urls == null) {
			return null;
		}
		String str = "";
		// Loops while nothing has been read and fewer than three attempts were made. A successful
		// read of an empty body also counts as empty, so three empty replies end with "" below.
		for (int tryI = 0; str.equals("") && tryI < 3; tryI++) {
			// These are reset for each attempt so the exception reports that attempt's status. -1
			// and a null method mean none was read.
			int code = -1;
			String msg = null;
			try {
				URL url = new URL(urls);
				URLConnection conn = null;
				// With no proxy argument the connection is direct; a single argument must be a
				// java.net.Proxy.
				switch (proxies.length) {
				case 0:
					conn = url.openConnection();
					break;
				case 1:
					conn = url.openConnection((Proxy) proxies[0]);
					break;
				default:
					break;
				}

				conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.01; Windows NT 5.0)");
				conn.setRequestProperty("Content-type", "application/octet-stream");
				conn.setConnectTimeout(connectTimeout);
				conn.setReadTimeout(readTimeout);
				if (!cookie.equals("")) {
					conn.setRequestProperty("Cookie", cookie);
				}
				conn.connect();

				// The status is read here, before getInputStream. For error statuses
				// HttpURLConnection throws an IOException from getInputStream, and since that is
				// not a timeout, it is rethrown below with the code, for example 404.
				if (conn instanceof HttpURLConnection) {
					HttpURLConnection tmpConn = (HttpURLConnection) conn;
					msg = tmpConn.getRequestMethod();
					code = tmpConn.getResponseCode();
				}

				// read the result
				StringBuilder pageContent = new StringBuilder();
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset));

				String line = null;
				while ((line = in.readLine()) != null) {
					// Each line gets the platform line separator, so line breaks are kept, unlike
					// post, which joins lines directly.
					pageContent.append(line + System.getProperty("line.separator"));
				}
				in.close();
				str = pageContent.toString();
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("第" + tryI + "次 请求出错！" + urls);
				StringBuilder ex = new StringBuilder();
				ex.append("第");
				ex.append(tryI);
				ex.append("次 请求出错！ ");
				ex.append(urls);
				System.err.println(ex);
				// Timeouts and connect failures are retried after a ten second pause. sleep is
				// Thread.sleep, reachable because the class extends Thread.
				if ((e instanceof SocketTimeoutException || e instanceof ConnectException) && tryI < 3) {
					try {
						sleep(10000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}else{
					// The message is the request method, a comma and the attempt text, for example
					// "GET,第0次 请求出错！ " followed by the URL. If the status was never read, the
					// method part is "null".
					throw new PickaxHTTPException(code, new StringBuilder(String.valueOf(msg)).append(",").append(ex.toString()).toString(), e);
				}
			}
		}
		// After three empty attempts an empty string is returned, not null.
		if (str.length() == 0) {
			System.err.println("请求内容为空！" + urls);
			return "";
		}
		return str;
	}

	/**
	 * 只需要提供url
	 * 
	 * @param url url
	 * @param charset charset
	 * @return 返回结果
	 */
	public static String get(String url, String charset, Proxy.Type m, String ip, int port) throws PickaxHTTPException {
		if (url == null) {
			return null;
		}
		// Builds an HTTP proxy from ip and port through ProxyUtil, then uses the default timeouts
		// and no cookie.
		Object proxy = ProxyUtil.getProxy(Proxy.Type.HTTP, ip, port);
		return get(url, charset, "", connectTimeout, readTimeout, proxy);
	}
	
	/**
	 * Direct connection with no cookie and the default timeouts.
	 */
	public static String get(String url, String charset) throws PickaxHTTPException {
		if (url == null) {
			return null;
		}
		return get(url, charset, "", connectTimeout, readTimeout);
	}

	/**
	 * 只需要提供必要的参数名和参数值
	 * 
	 * @param url url
	 * @param charset charset
	 * @param param param
	 * @return 返回结果
	 */
	public static String post(String url, String param, String charset, Proxy.Type m, String ip, int port)
			throws PickaxHTTPException {
		if (url == null) {
			return null;
		}
		Object proxy = ProxyUtil.getProxy(Proxy.Type.HTTP, ip, port);
		return post(url, param, charset, "", connectTimeout, readTimeout, proxy);
	}

	/**
	 * 只需要提供必要的参数名和参数值
	 * 
	 * @param url url
	 * @param charset charset
	 * @param param param
	 * @return 返回结果
	 */
	public static String post(String url, String param, String charset) throws PickaxHTTPException {
		// Unlike the other overloads, a null URL raises PickaxHTTPException with code 100000
		// instead of returning null.
		if (url == null) {
			throw new PickaxHTTPException(100000, null, new Exception("请求无url"));
		}
		return post(url, param, charset, "", connectTimeout, readTimeout);
	}

	/**
	 * 只需要提供必要的参数名和参数值
	 * 
	 * @param urlString 请求的地址
	 * @param postdata 以post方式提交的参数字符串
	 * @param charset 提交参数与返回结果的编码
	 * @param cookie 提供cookie
	 * @param connectTimeout 连接超时
	 * @param readTimeout 读取数据超时
	 * @param proxies 如果有代理，则需要提供
	 * @return 返回结果
	 */
	public static String post(String urlString, String postdata, String charset, String cookie, //
			int connectTimeout, int readTimeout, Object ...proxies) throws PickaxHTTPException {
		if (urlString == null) {
			return null;
		}
		String inputstr = "";
		// Same retry rule as get: up to three attempts while the reply is empty, with the same
		// status and exception handling.
		for (int t = 0; inputstr.equals("") && t < 3; t++) {
			int code = -1;
			String msg = null;
			try {
				URL httpurl = new URL(urlString);
				URLConnection httpConn = null;
				switch (proxies.length) {
				case 0:
					httpConn = httpurl.openConnection();
					break;
				case 1:
					httpConn = httpurl.openConnection((Proxy) proxies[0]);
					break;
				default:
					break;
				}

				httpConn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.01; Windows NT 5.0)");
				httpConn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
				httpConn.setConnectTimeout(connectTimeout);
				httpConn.setReadTimeout(readTimeout);
				httpConn.setUseCaches(false);
				// 传输数据不可缺失
				httpConn.setDoOutput(true);
				// 读取数据不可缺失
				httpConn.setDoInput(true);
				httpConn.setAllowUserInteraction(false);
				if (!cookie.equals("")) {
					httpConn.setRequestProperty("Cookie", cookie);
				}

				// charset encodes the body and decodes the response.
				PrintWriter out = new PrintWriter(new OutputStreamWriter(httpConn.getOutputStream(), charset));
				out.print(postdata);
				out.flush();
				// Closing the writer completes the request body before the status and reply are
				// read.
				out.close();

				if (httpConn instanceof HttpURLConnection) {
					HttpURLConnection tmpConn = (HttpURLConnection) httpConn;
					msg = tmpConn.getRequestMethod();
					code = tmpConn.getResponseCode();
				}
				
				BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset));
				StringBuilder pageContent = new StringBuilder();
				String line = "";
				while ((line = in.readLine()) != null) {
					// Lines are joined with no separator, so line breaks in the reply are dropped.
					pageContent.append(line);
				}
				in.close();
				inputstr = pageContent.toString();
			} catch (Exception e) {
				e.printStackTrace();
				StringBuilder str = new StringBuilder();
				str.append("第");
				str.append(t);
				str.append("次 请求出错！ ");
				str.append(urlString);
				// The error text appends ? and the whole post body to the URL, so the exception
				// shows what was sent.
				str.append("?");
				str.append(postdata);
				if ((e instanceof SocketTimeoutException || e instanceof ConnectException) && t < 3) {
					try {
						sleep(10000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}else{
					throw new PickaxHTTPException(code, new StringBuilder(String.valueOf(msg)).append(",").append(str.toString()).toString(), e);
				}
			}
		}
		// Unlike get, an empty result after three attempts is returned without a log line.
		return inputstr;
	}

	/**
	 * 什么都可以只要能链接到相应地址
	 */
	public static String superGet(String urlstr, String charset) {
		if (urlstr == null) {
			return null;
		}
		// Uses URL.openStream with no timeouts, headers, cookie or retries. Lines are joined
		// without separators, and any I/O error is printed and becomes an empty string.
		try {
			URL u = new URL(urlstr);
			BufferedReader b = new BufferedReader(new InputStreamReader(u.openStream(), charset));
			String line = "";
			StringBuilder sb = new StringBuilder();

			while ((line = b.readLine()) != null) {
				sb.append(line);
			}
			b.close();
			return sb.toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			System.err.println(urlstr + "内容为空");
			return "";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.err.println(urlstr + "内容为空");
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println(urlstr + "内容为空");
			return "";
		}

	}

	/**
	 * Posts a form body holding returnType=json, three return items and an inline paramXml
	 * document, then prints the reply.
	 */
	public static void main(String[] args) throws Exception {
		String content = "妈妈，爸爸，宝宝，脐带脱垂,护理，避孕套避孕，孕妇奶粉,婴儿奶粉，雅培喜康素, " +
				"雅培金装学儿喜康力400g";
		String t = "婴儿奶粉";
		String paramXml = "<?xml version=\"1.0\" encoding=\"gbk\"?>" + //
				"<params><param><id>25</id>" + "<title><![CDATA[" + t + "]]></title>" + //
				"<content><![CDATA[" + content + "]]></content>" + //
				"<conFormat>" + PickaxParam.Format.HTML.toString() + "</conFormat>" + //
				"<additional><![CDATA[瑞麒]]></additional>" + //
				"<return>" + "products" + "</return>" + //
				"</param>" + //
				"</params>";
		String url = "http://192.168.20.121:9081/pickax/server.jsp?"
				+ "appName=BABY_BBS&";
		String param = "returnType=json&"
				+ "return=babyknowledge,topics,products&"
				+ "paramXml=" + paramXml;
		String charset ="GBK";
		String data =PickaxHTTPConnect.post(url,param,charset);
		System.out.println(data);
	}
}
