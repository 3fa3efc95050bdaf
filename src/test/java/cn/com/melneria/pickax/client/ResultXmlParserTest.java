package cn.com.melneria.pickax.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.melneria.pickax.client.pcbaby.PcbabyResultXmlParser;
import cn.com.melneria.pickax.client.pcbaby.PickaxTopicTime;
import cn.com.melneria.pickax.client.pcbaby.PickaxVertical;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Every part that each parser reads, from a String and from a File.
 */
public class ResultXmlParserTest {

	private static final String RESULT = "<result version=\"1.0\"><document id=\"7\"><autoSummary>摘要</autoSummary>"
			+ "<products><category name=\"奶粉\"><product id=\"p1\" parentID=\"pp\" weight=\" 2 \" absWeight=\"3\" score=\"0.5\" absScore=\"0.6\">"
			+ "<name>雅培</name><standardName>雅培喜康素</standardName></product></category></products>"
			+ "<topics><topic weight=\"1\" score=\"0.2\"><name>宝宝</name></topic></topics>"
			+ "<dimension><vertical name=\"v\" id=\"9\" weight=\"4\"><horizontal name=\"h\" weight=\"5\"/></vertical></dimension>"
			+ "<photos><photo><url>a.jpg</url><description>图</description></photo></photos>"
			+ "<tags><tag><value>标签</value><weight weight=\"6\"/></tag></tags>"
			+ "<gases><gas><product id=\"g1\" type=\"t\">广告</product><topic val=\"tp\"/><appraisive val=\"ap\"/><avg val=\"av\"/></gas></gases>"
			+ "</document></result>";

	private static final String BABY_RESULT = "<result version=\"2\"><document id=\"8\">"
			+ "<products><category name=\"奶粉\"><product id=\"p\" radio=\"r\" absRadio=\"ar\" score=\"s\" absScore=\"as\" cid=\"c\">"
			+ "<name>n</name><standardName>sn</standardName><parent pid=\"pi\" ptype=\"pt\"><pname>品牌</pname></parent></product></category></products>"
			+ "<topics><category name=\"time\"><topic name=\"5\" radio=\"1\"/></category>"
			+ "<category name=\"day\"><topic><name>6</name></topic></category></topics>"
			+ "<dimensions><dimension name=\"dim\"><verticals><vertical name=\"v\" id=\"i\" radio=\"vr\" score=\"vs\" type=\"brand\">"
			+ "<horizontals><horizontal name=\"h\" radio=\"hr\" score=\"hs\"/></horizontals></vertical></verticals></dimension></dimensions>"
			+ "</document></result>";

	private static File file(String xml) throws Exception {
		File file = File.createTempFile("result", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void resultXmlParser() throws Exception {
		assertNull(ResultXmlParser.parseXML(" "));
		for (PickaxResult result : new PickaxResult[] { ResultXmlParser.parseXML(RESULT),
				ResultXmlParser.parseXML(file(RESULT)) }) {
			assertEquals("1.0", result.getVersion());
			PickaxDocument document = result.getDocuments().get(0);
			assertEquals("7", document.getId());
			assertEquals("摘要", document.getAutoSummary());
			PickaxCategory category = document.getCategories().get(0);
			assertEquals("奶粉", category.getName());
			PickaxProduct product = category.getProducts().get(0);
			assertEquals("p1 pp 2 3 0.5 0.6 雅培 雅培喜康素", product.getId() + " " + product.getParentID() + " "
					+ product.getWeight() + " " + product.getAbsWeight() + " " + product.getScore() + " "
					+ product.getAbsScore() + " " + product.getName() + " " + product.getStandardName());
			PickaxTopic topic = document.getTopics().get(0);
			assertEquals("宝宝 1 0.2", topic.getName() + " " + topic.getWeight() + " " + topic.getScore());
			PickaxDVertical vertical = document.getDimension().get(0);
			PickaxHorizontal horizontal = vertical.getHorizontals().get(0);
			assertEquals("v 9 4 h 5", vertical.getName() + " " + vertical.getId() + " " + vertical.getWeight() + " "
					+ horizontal.getName() + " " + horizontal.getWeight());
			PickaxPhoto photo = document.getPhotos().get(0);
			assertEquals("a.jpg 图", photo.getUrl() + " " + photo.getDescription());
			PickaxTag tag = document.getTags().get(0);
			assertEquals("标签 6", tag.getName() + " " + tag.getWeight());
			PickaxGAS gas = document.getGas().get(0);
			assertEquals("g1 t 广告 tp ap av", gas.getId() + " " + gas.getType() + " " + gas.getName() + " "
					+ gas.getTopic() + " " + gas.getAppraisive() + " " + gas.getAvg());
		}
	}

	@Test
	public void pcbabyResultXmlParser() throws Exception {
		assertNull(PcbabyResultXmlParser.parseXML(""));
		for (PickaxResult result : new PickaxResult[] { PcbabyResultXmlParser.parseXML(BABY_RESULT),
				PcbabyResultXmlParser.parseXML(file(BABY_RESULT)) }) {
			assertEquals("2", result.getVersion());
			PickaxDocument document = result.getDocuments().get(0);
			assertEquals("8", document.getId());
			assertEquals("奶粉", document.getCategories().get(0).getName());
			PickaxProduct product = document.getCategories().get(0).getProducts().get(0);
			assertEquals("p r ar s as c n sn pi pt 品牌", product.getId() + " " + product.getRadio() + " "
					+ product.getAbsRadio() + " " + product.getScore() + " " + product.getAbsScore() + " "
					+ product.getCid() + " " + product.getName() + " " + product.getStandardName() + " "
					+ product.getParentID() + " " + product.getParentType() + " " + product.getParentName());
			PickaxTopicTime time = document.getTimes().get(0);
			assertEquals("time 5 1", time.getCategoryName() + " " + time.getName() + " " + time.getRadio());
			assertEquals("6", document.getTimes().get(1).getName());
			assertEquals("dim", document.getKnowledges().get(0).getDimentionName());
			PickaxVertical vertical = document.getKnowledges().get(0).getPickaxVerticals().get(0);
			cn.com.melneria.pickax.client.pcbaby.PickaxHorizontal horizontal = vertical.getHorizontals().get(0);
			assertEquals("v i vr vs brand h hr hs", vertical.getName() + " " + vertical.getId() + " "
					+ vertical.getRadio() + " " + vertical.getScore() + " " + vertical.getType() + " "
					+ horizontal.getName() + " " + horizontal.getRadio() + " " + horizontal.getScore());
		}
	}
}
