package cn.com.melneria.pickax.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.melneria.pickax.client.pcbaby.PickaxKnowledge;
import cn.com.melneria.pickax.client.pcbaby.PickaxVertical;

import java.net.Proxy;
import java.net.URLEncoder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.PickaxServer;

/**
 * The library's public calls, against the stand-in server in stubs/.
 */
public class PickaxClientTest {

	private static HttpServer server;
	private static int port;
	private static String site;
	private static final String NOWHERE = "http://pickax.invalid/server.jsp";

	@BeforeClass
	public static void startServer() throws Exception {
		server = PickaxServer.start(0);
		port = server.getAddress().getPort();
		site = "http://127.0.0.1:" + port + "/server.jsp";
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static PickaxParams params(PickaxParam.AppName appName, PickaxParam.Return... returns) throws Exception {
		PickaxParams params = new PickaxParams();
		params.setAppName(appName);
		params.setReturn(returns);
		PickaxParam first = new PickaxParam();
		first.setId("1");
		first.setTitle("婴儿奶粉");
		first.setContent("<p>雅培喜康素，雅培喜康素 <img src=\"a.jpg\" alt=\"奶粉图\"></p>");
		params.add(first);
		PickaxParam second = new PickaxParam();
		second.setId("2");
		second.setContent("[b]帮宝适超薄干爽[/b] 美赞臣安儿宝");
		second.setRegTime("2010-03-01");
		second.setDeployTime("2010-03-10 09:18:24");
		params.add(second);
		return params;
	}

	private static String paramXml(String id, String title) {
		return "<params><param><id>" + id + "</id><title><![CDATA[" + title + "]]></title></param></params>";
	}

	private static String query(String paramXml) throws Exception {
		return "?return=tags&paramXml=" + URLEncoder.encode(paramXml, "GBK");
	}

	@Test
	public void getJSONRewritesReturnTypeXml() throws Exception {
		String json = PickaxClient.getJSON(site + query(paramXml("7", "宝宝")) + "&returnType=xml");
		assertTrue(json, json.startsWith("{\"result\":{\"version\":\"1.0\",\"document\":[{\"id\":\"7\""));
		assertTrue(json, json.contains("\"value\":[\"宝宝\"]"));
	}

	@Test
	public void getXMLParsesTheDocument() throws Exception {
		PickaxResult result = PickaxClient.getXML(site + query(paramXml("8", "宝宝 宝宝")) + "&returnType=json");
		PickaxDocument document = result.getDocuments().get(0);
		assertEquals("8", document.getId());
		assertEquals("宝宝", document.getTags().get(0).getName());
		assertEquals("2", document.getTags().get(0).getWeight());
	}

	@Test
	public void postJSON() throws Exception {
		String json = PickaxClient.postJSON(site, params(PickaxParam.AppName.BBS, PickaxParam.Return.products));
		assertTrue(json, json.contains("\"id\":\"2\""));
		assertTrue(json, json.contains("\"name\":[\"帮宝适超薄干爽\"]"));
	}

	@Test
	public void postXMLWithTheGenericParser() throws Exception {
		PickaxResult result = PickaxClient.postXML(site, params(PickaxParam.AppName.BBS, PickaxParam.Return.autoSummary,
				PickaxParam.Return.tags, PickaxParam.Return.topics, PickaxParam.Return.photos,
				PickaxParam.Return.products, PickaxParam.Return.gas));
		assertEquals(2, result.getDocuments().size());
		PickaxDocument first = result.getDocuments().get(0);
		assertEquals("1", first.getId());
		assertEquals("婴儿奶粉 雅培喜康素，雅培喜康素", first.getAutoSummary());
		assertEquals("雅培喜康素", first.getTags().get(1).getName());
		assertEquals("2", first.getTags().get(1).getWeight());
		assertEquals("婴儿奶粉", first.getTopics().get(0).getName());
		assertEquals("a.jpg", first.getPhotos().get(0).getUrl());
		assertEquals("奶粉图", first.getPhotos().get(0).getDescription());
		PickaxCategory category = first.getCategories().get(0);
		assertEquals("婴儿奶粉", category.getName());
		assertEquals("1001", category.getProducts().get(0).getId());
		assertEquals("2", category.getProducts().get(0).getWeight());
		assertEquals("雅培喜康素", first.getGas().get(0).getName());
		PickaxDocument second = result.getDocuments().get(1);
		assertEquals("2", second.getId());
		assertEquals("纸尿裤", second.getCategories().get(1).getName());
		assertEquals(2, second.getGas().size());
	}

	@Test
	public void postXMLWithTheBabyParser() throws Exception {
		PickaxResult result = PickaxClient.postXML(site,
				params(PickaxParam.AppName.BABY_BBS, PickaxParam.Return.babyResult));
		PickaxDocument second = result.getDocuments().get(1);
		PickaxProduct product = second.getCategories().get(1).getProducts().get(0);
		assertEquals("帮宝适超薄干爽", product.getName());
		assertEquals("帮宝适", product.getParentName());
		assertEquals("1.0", product.getRadio());
		PickaxKnowledge knowledge = second.getKnowledges().get(0);
		assertEquals("婴儿奶粉", knowledge.getDimentionName());
		PickaxVertical vertical = knowledge.getPickaxVerticals().get(0);
		assertEquals("美赞臣", vertical.getName());
		assertEquals("美赞臣安儿宝", vertical.getHorizontals().get(0).getName());
		assertEquals("9", second.getTimes().get(0).getName());
		assertTrue(result.getDocuments().get(0).getTimes().isEmpty());
	}

	@Test
	public void proxyOverloadsReachAnUnresolvableHost() throws Exception {
		String url = NOWHERE + query(paramXml("3", "代理")) + "&returnType=json";
		assertTrue(PickaxClient.getJSON(url, "127.0.0.1", port).contains("\"value\":[\"代理\"]"));
		assertEquals("代理", PickaxClient.getXML(url, "127.0.0.1", port).getDocuments().get(0).getTags().get(0).getName());
		PickaxParams params = params(PickaxParam.AppName.BABY_BBS, PickaxParam.Return.babyTime);
		assertTrue(PickaxClient.postJSON(NOWHERE, params, "127.0.0.1", port).contains("\"name\":\"9\""));
		assertEquals("9", PickaxClient.postXML(NOWHERE, params, "127.0.0.1", port).getDocuments().get(1).getTimes()
				.get(0).getName());
	}

	@Test
	public void rawParamXmlPosts() throws Exception {
		String body = "return=tags&paramXml=" + URLEncoder.encode(paramXml("4", "奶粉"), "GBK");
		assertTrue(PickaxClient.postJSON(site, "returnType=json&" + body).contains("\"id\":\"4\""));
		assertEquals("奶粉", PickaxClient.postXML(site, body).getDocuments().get(0).getTags().get(0).getName());
		// plain Chinese in the body is sent in the charset the server reads, whatever the JVM's default
		assertEquals("饼干", PickaxClient.postXML(site, "return=tags&paramXml=" + paramXml("10", "饼干")).getDocuments()
				.get(0).getTags().get(0).getName());
		String baby = "appName=baby_bbs&return=babyTime&paramXml="
				+ "<params><param><regTime>2010-01-01</regTime><deployTime>2010-01-03</deployTime></param></params>";
		assertEquals("2", PickaxClient.postPcbabyXML(site, baby).getDocuments().get(0).getTimes().get(0).getName());
	}

	@Test
	public void httpConnect() throws Exception {
		String url = site + query(paramXml("5", "饼干"));
		assertTrue(PickaxHTTPConnect.get(url, "GBK", "user=1", 5000, 5000).contains("<value>饼干</value>"));
		assertTrue(PickaxHTTPConnect.post(site, query(paramXml("6", "饼干")).substring(1), "GBK", "user=1", 5000, 5000)
				.contains("<document id=\"6\">"));
		assertTrue(PickaxHTTPConnect.superGet(url, "GBK").contains("<value>饼干</value>"));
		try {
			PickaxHTTPConnect.get(site.replace("server.jsp", "missing.jsp"), "GBK");
			fail();
		} catch (PickaxHTTPException e) {
			assertEquals(404, e.getCode());
		}
		try {
			PickaxHTTPConnect.post(null, "", "GBK");
			fail();
		} catch (PickaxHTTPException e) {
			assertEquals(100000, e.getCode());
		}
	}

	@Test
	public void proxyUtil() throws Exception {
		String url = NOWHERE + query(paramXml("9", "代理"));
		ProxyUtil.setLocalProxy(new String[][] { { "http.proxyHost", "127.0.0.1" }, { "http.proxyPort", String.valueOf(port) } });
		try {
			assertTrue(ProxyUtil.showHttpProxy(url, "GBK").contains("<value>代理</value>"));
		} finally {
			ProxyUtil.removeLocalProxy(new String[] { "http.proxyHost", "http.proxyPort" });
		}
		assertNull(System.getProperty("http.proxyHost"));
		Proxy proxy = ProxyUtil.getProxy(Proxy.Type.HTTP, "127.0.0.1", port);
		assertTrue(ProxyUtil.showHttpProxy(url, "GBK", proxy).contains("<document id=\"9\">"));
	}
}
