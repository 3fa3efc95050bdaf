package cn.com.melneria.pickax.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.net.URLDecoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The request that PickaxParams writes, and the setters it rests on.
 */
public class PickaxParamsTest {

	@Test
	public void paramsStringWritesOnlyWhatIsSet() throws Exception {
		PickaxParams params = new PickaxParams();
		assertEquals("returnType=xml&return=null", params.getParamsString());
		params.setLimit(" ");
		params.setReturn(new PickaxParam.Return[] { PickaxParam.Return.tags });
		assertEquals("returnType=xml&return=tags", params.getParamsString());
		params.setLimit("20");
		params.setAppName(PickaxParam.AppName.BBS);
		PickaxParam param = new PickaxParam();
		param.setId("5");
		params.add(param);
		params.add(null);
		assertEquals("returnType=xml&return=tags&limit=20&appName=bbs"
				+ "&paramXml=<?xml version=\"1.0\" encoding=\"gbk\"?><params><param><id>5</id></param></params>",
				params.getParamsString());
	}

	@Test
	public void paramFieldsSurviveCdataAndGbkUrlEncoding() throws Exception {
		PickaxParam param = new PickaxParam();
		param.setTitle("宝宝]]>奶粉 a]]b");
		param.setContent("<p>a&b+c=d</p>");
		param.setKeyword("关键字");
		param.setRegTime("2010-03-10");
		PickaxParams params = new PickaxParams();
		params.add(param);
		String string = params.getParamsString();
		assertEquals(-1, string.indexOf("关键字"));
		String paramXml = URLDecoder.decode(string.substring(string.indexOf("&paramXml=") + 10), "GBK");
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(paramXml)));
		assertEquals("宝宝]]>奶粉 a]]b", xml.getElementsByTagName("title").item(0).getTextContent());
		assertEquals("<p>a&b+c=d</p>", xml.getElementsByTagName("content").item(0).getTextContent());
		assertEquals("关键字", xml.getElementsByTagName("keyword").item(0).getTextContent());
		assertTrue(string.contains("<regTime><![CDATA[2010-03-10]]></regTime>"));
	}

	@Test
	public void urlString() throws Exception {
		PickaxParams params = new PickaxParams();
		assertEquals("http://h/server.jsp?", params.getUrlString("http://h/server.jsp"));
		params.setAppName(PickaxParam.AppName.BABY_BBS);
		assertEquals("http://h/server.jsp?&appName=baby_bbs&", params.getUrlString("http://h/server.jsp?"));
	}

	@Test
	public void settersTrimLowercaseAndJoin() throws Exception {
		PickaxParam param = new PickaxParam();
		param.setTitle("  标题 ");
		param.setTitle(null);
		param.setAppName(PickaxParam.AppName.BABY_BBS);
		param.setConFormat(PickaxParam.Format.HTML);
		param.setReturn(new PickaxParam.Return[] { PickaxParam.Return.babyProduct, PickaxParam.Return.babyKnowledge });
		assertEquals("标题 baby_bbs html babyproduct,babyknowledge",
				param.getTitle() + " " + param.getAppName() + " " + param.getConFormat() + " " + param.getReturn());
		PickaxParams params = new PickaxParams();
		params.setAppName(PickaxParam.AppName.LADY_CMS);
		params.setConFormat(PickaxParam.Format.UBB);
		params.setReturn(new PickaxParam.Return[] { PickaxParam.Return.autoSummary, PickaxParam.Return.gas });
		assertEquals("lady_cms ubb autosummary,gas",
				params.getAppName() + " " + params.getConFormat() + " " + params.getReturnStr());
	}
}
