/*
 * Builds a PickaxResult from a result XML document using a Commons Digester rule set. Both
 * parseXML overloads push a fresh PickaxResult onto the digester stack, turn off external entity
 * resolution, register the rules, then parse. The File overload prints errors, while the String
 * overload throws them. The rules create objects for document, product category, product, topic
 * category, dimension, vertical, horizontal, photo and tag elements and fill them from attributes
 * and child text. When each element ends, its object is handed to its parent through an add
 * method, so the XML nesting becomes the object nesting under the result.
 */
package cn.com.melneria.pickax.client.pcbaby;

import cn.com.melneria.pickax.client.PickaxCategory;
import cn.com.melneria.pickax.client.PickaxDocument;
import cn.com.melneria.pickax.client.PickaxPhoto;
import cn.com.melneria.pickax.client.PickaxProduct;
import cn.com.melneria.pickax.client.PickaxResult;
import cn.com.melneria.pickax.client.PickaxTag;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class PcbabyResultXmlParser {

	public static void main(String[] args) {
		PcbabyResultXmlParser.parseXML(new File("C:/Documents and Settings/pc/桌面/sh.xml"));
	}

	/**
	 * On an IOException or SAXException the stack trace is printed and the result is still
	 * returned, holding only the documents whose end tags were reached before the failure.
	 */
	public static PickaxResult parseXML(File xml) {
		PickaxResult pr = new PickaxResult();
		Digester digester = new Digester();
		PcbabyResultXmlParser.disableExternalEntities(digester);
		// The result is the stack root, so the final addSetNext on result/document calls its
		// addDocument for each document element.
		digester.push(pr);
		PcbabyResultXmlParser.addRules(digester);
		try {
			digester.parse(xml);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return pr;
	}


	public static PickaxResult parseXML(String xml) throws IOException, SAXException{
		// A null, empty or whitespace-only string yields null rather than an empty result, so
		// callers must handle both.
		if(xml == null || xml.trim().length() < 1)return null;
		PickaxResult pr = new PickaxResult();
		Digester digester = new Digester();
		PcbabyResultXmlParser.disableExternalEntities(digester);
		digester.push(pr);
		PcbabyResultXmlParser.addRules(digester);

		// Trimming matters because SAX rejects a document with whitespace before its XML
		// declaration; parse errors propagate to the caller.
		digester.parse(new StringReader(xml.trim()));

		return pr;
	}

	// external entities in the parsed XML are not resolved
	private static void disableExternalEntities(Digester digester) {
		try {
			// The features go onto the digester's parser factory, so this must run before parse
			// creates the parser, as both overloads do.
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Digester runs object-create and property rules when an element starts and setNext rules when
	 * it ends, so each child is complete before it is attached, and parents are attached after
	 * their children.
	 */
	private static void addRules(Digester digester) {
		// Result
		digester.addSetProperties("result", "version", "version");
		
		// Document
		digester.addObjectCreate("result/document", PickaxDocument.class);
		digester.addSetProperties("result/document", "id", "id");
		// With zero parameters the call passes the element's body text, e.g. an autoSummary
		// element containing "abc" calls setAutoSummary("abc") on the document.
		digester.addCallMethod("result/document/autoSummary", "setAutoSummary", 0);

		// Products
		// category
		digester.addObjectCreate("result/document/products/category", PickaxCategory.class);
		digester.addSetProperties("result/document/products/category", "name", "name");
		// product
		digester.addObjectCreate("result/document/products/category/product", PickaxProduct.class);
		digester.addSetProperties("result/document/products/category/product", "id", "id");
		digester.addSetProperties("result/document/products/category/product", "radio", "radio");
		digester.addSetProperties("result/document/products/category/product", "absRadio", "absRadio");
		digester.addSetProperties("result/document/products/category/product", "score", "score");
		digester.addSetProperties("result/document/products/category/product", "absScore", "absScore");
		digester.addSetProperties("result/document/products/category/product", "cid", "cid");
		digester.addCallMethod("result/document/products/category/product/name", "setName", 0);
		digester.addCallMethod("result/document/products/category/product/standardName", "setStandardName", 0);
		// No object is made for parent, so its pid and ptype attributes land on the enclosing
		// product as parentID and parentType.
		digester.addSetProperties("result/document/products/category/product/parent", "pid", "parentID");
		digester.addSetProperties("result/document/products/category/product/parent", "ptype", "parentType");
		digester.addCallMethod("result/document/products/category/product/parent/pname", "setParentName", 0);
		digester.addSetNext("result/document/products/category/product", "addProduct");
		digester.addSetNext("result/document/products/category", "addCategory");

		// Topic
		digester.addObjectCreate("result/document/topics/category", PickaxTopicTime.class);
		digester.addSetProperties("result/document/topics/category", "name", "categoryName");
		// No object is created for topic either, so its name and radio attributes and the name
		// child's text are all set on the enclosing PickaxTopicTime.
		digester.addSetProperties("result/document/topics/category/topic", "name", "name");
		digester.addSetProperties("result/document/topics/category/topic", "radio", "radio");
		digester.addCallMethod("result/document/topics/category/topic/name", "setName", 0);
		digester.addSetNext("result/document/topics/category", "addTimes");

		// knowledge (dimensions)
		// dimension name="MobilePhone-Category"
		digester.addObjectCreate("result/document/dimensions/dimension", PickaxKnowledge.class);
		// The name attribute maps to the property spelled dimentionName, matching
		// PickaxKnowledge's setter.
		digester.addSetProperties("result/document/dimensions/dimension", "name", "dimentionName");
		// <vertical name="96" radio="0.5000711" score="0.25" type="product"/>
		// <vertical name="2354" radio="0.49992883" score="0.24996442" type="product"/>
		digester.addObjectCreate("result/document/dimensions/dimension/verticals/vertical", PickaxVertical.class);
		digester.addSetProperties("result/document/dimensions/dimension/verticals/vertical", "name", "name");
		digester.addSetProperties("result/document/dimensions/dimension/verticals/vertical", "id", "id");
		digester.addSetProperties("result/document/dimensions/dimension/verticals/vertical", "radio", "radio");
		digester.addSetProperties("result/document/dimensions/dimension/verticals/vertical", "score", "score");
		digester.addSetProperties("result/document/dimensions/dimension/verticals/vertical", "type", "type");

		//       <horizontal name="康龙LU_1095" radio="0.3318679" score="0.083613484"/>
		//       <horizontal name="三宝L107" radio="0.25000355" score="0.062951176"/>
		digester.addObjectCreate("result/document/dimensions/dimension/verticals/vertical/horizontals/horizontal", PickaxHorizontal.class);
		digester.addSetProperties("result/document/dimensions/dimension/verticals/vertical/horizontals/horizontal", "name", "name");
		digester.addSetProperties("result/document/dimensions/dimension/verticals/vertical/horizontals/horizontal", "radio", "radio");
		digester.addSetProperties("result/document/dimensions/dimension/verticals/vertical/horizontals/horizontal", "score", "score");
		// Attachments chain upward: horizontal to its vertical, vertical to its PickaxKnowledge,
		// and the knowledge to the document.
		digester.addSetNext("result/document/dimensions/dimension/verticals/vertical/horizontals/horizontal", "addHorizontal");
		digester.addSetNext("result/document/dimensions/dimension/verticals/vertical", "addVertical");
		digester.addSetNext("result/document/dimensions/dimension", "addKnowledge");

		// photos
		digester.addObjectCreate("result/document/photos/photo", PickaxPhoto.class);
		digester.addCallMethod("result/document/photos/photo/url", "setUrl", 0);
		digester.addCallMethod("result/document/photos/photo/description", "setDescription", 0);
		digester.addSetNext("result/document/photos/photo", "addPhoto");

		// tags
		digester.addObjectCreate("result/document/tags/tag", PickaxTag.class);
		// The weight comes from an attribute of the weight child element, not of tag itself, and
		// is set on the tag object at the top of the stack.
		digester.addSetProperties("result/document/tags/tag/weight", "weight", "weight");
		// The value child's body text becomes the tag's name.
		digester.addCallMethod("result/document/tags/tag/value", "setName", 0);
		digester.addSetNext("result/document/tags/tag", "addTag");

		// last, add to result
		digester.addSetNext("result/document", "addDocument");
	}

}
