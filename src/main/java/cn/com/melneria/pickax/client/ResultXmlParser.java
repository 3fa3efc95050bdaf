/*
 * Turns the service's XML reply into a PickaxResult with its documents, categories, products,
 * topics, dimensions, photos, tags and gases, using Commons Digester rules. Both parse methods
 * build a fresh Digester, switch off external entity loading, push an empty PickaxResult as the
 * stack root, register the same rules and parse; they differ in their input and error handling.
 * Objects are created on entering an element, filled from attributes and child text, and attached
 * to their parent through a named add method when the element closes.
 */
package cn.com.melneria.pickax.client;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * 该类用于解析返回的xml
 * 
 *
 */
public class ResultXmlParser {

    /**
     * Parses a fixed local file and discards the result.
     */
    public static void main(String[] args) {
        parseXML(new File("C:/Documents and Settings/user/桌面/sh.xml"));
    }

    /**
     * IOException and SAXException are printed and swallowed, so the caller gets whatever was
     * built before the failure, possibly an empty result.
     */
    public static PickaxResult parseXML(File xml) {
        PickaxResult result = new PickaxResult();

        Digester digester = new Digester();
        disableExternalEntities(digester);
        // The pushed result sits at the bottom of the stack, so the version attribute and every
        // addDocument call land on it.
        digester.push(result);

        addRules(digester);

        try {
            digester.parse(xml);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static PickaxResult parseXML(String xml) throws IOException, SAXException {
        // Null or blank input returns null rather than an empty result; parse errors propagate to
        // the caller.
        if (xml == null || xml.trim().length() < 1) {
            return null;
        }

        PickaxResult result = new PickaxResult();

        Digester digester = new Digester();
        disableExternalEntities(digester);
        digester.push(result);

        addRules(digester);

        // Trimming matters here: an XML declaration preceded by whitespace is a fatal SAX parse
        // error.
        digester.parse(new StringReader(xml.trim()));

        return result;
    }

    // 关闭外部实体的解析; 解析器不支持某项时保留其默认设置
    private static void disableExternalEntities(Digester digester) {
        String[] features = { "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd" };
        for (int i = 0; i < features.length; i++) {
            try {
                digester.setFeature(features[i], false);
            } catch (Exception e) {
                // feature not supported by this parser
            }
        }
    }

    private static void addRules(Digester digester) {
        // addSetProperties(pattern, attribute, property) copies one attribute into the matching
        // setter of the object on top of the stack; for result that object is still the
        // PickaxResult.
        digester.addSetProperties("result", "version", "version");

        digester.addObjectCreate("result/document", PickaxDocument.class);
        digester.addSetProperties("result/document", "id", "id");
        // With zero parameters, the element's body text is passed as the single argument.
        digester.addCallMethod("result/document/autoSummary", "setAutoSummary", 0);

        // products
        digester.addObjectCreate("result/document/products/category", PickaxCategory.class);
        digester.addSetProperties("result/document/products/category", "name", "name");

        // Nesting puts result, document, category and product on the stack in turn. At product end
        // addProduct is called on the category, and at category end addCategory is called on the
        // document.
        digester.addObjectCreate("result/document/products/category/product", PickaxProduct.class);
        digester.addSetProperties("result/document/products/category/product", "id", "id");
        digester.addSetProperties("result/document/products/category/product", "parentID", "parentID");
        digester.addSetProperties("result/document/products/category/product", "weight", "weight");
        digester.addSetProperties("result/document/products/category/product", "absWeight", "absWeight");
        digester.addSetProperties("result/document/products/category/product", "score", "score");
        digester.addSetProperties("result/document/products/category/product", "absScore", "absScore");

        digester.addCallMethod("result/document/products/category/product/name", "setName", 0);
        digester.addCallMethod("result/document/products/category/product/standardName", "setStandardName", 0);
        digester.addSetNext("result/document/products/category/product", "addProduct");
        digester.addSetNext("result/document/products/category", "addCategory");

        // topics
        digester.addObjectCreate("result/document/topics/topic", PickaxTopic.class);
        digester.addSetProperties("result/document/topics/topic", "weight", "weight");
        digester.addSetProperties("result/document/topics/topic", "score", "score");
        digester.addCallMethod("result/document/topics/topic/name", "setName", 0);
        digester.addSetNext("result/document/topics/topic", "addTopics");
        
        //维度
        digester.addObjectCreate("result/document/dimension/vertical", PickaxDVertical.class);
        digester.addSetProperties("result/document/dimension/vertical", "name", "name");
        digester.addSetProperties("result/document/dimension/vertical", "id", "id");
        digester.addSetProperties("result/document/dimension/vertical", "weight", "weight");

        digester.addObjectCreate("result/document/dimension/vertical/horizontal", PickaxHorizontal.class);
        digester.addSetProperties("result/document/dimension/vertical/horizontal", "name", "name");
        digester.addSetProperties("result/document/dimension/vertical/horizontal", "weight", "weight");
        digester.addSetNext("result/document/dimension/vertical/horizontal", "addHorizontal");
        digester.addSetNext("result/document/dimension/vertical", "addPickaxDVertical");

        
        // photos
        digester.addObjectCreate("result/document/photos/photo", PickaxPhoto.class);
        digester.addCallMethod("result/document/photos/photo/url", "setUrl", 0);
        digester.addCallMethod("result/document/photos/photo/description", "setDescription", 0);
        digester.addSetNext("result/document/photos/photo", "addPhoto");

        // tags
        digester.addObjectCreate("result/document/tags/tag", PickaxTag.class);
        // The pattern ends at a weight child, so this reads the weight attribute of the weight
        // element inside tag. It sets it on the tag object, which is still on top because weight
        // creates no object.
        digester.addSetProperties("result/document/tags/tag/weight", "weight", "weight");
        digester.addCallMethod("result/document/tags/tag/value", "setName", 0);
        digester.addSetNext("result/document/tags/tag", "addTag");

        // gases
        digester.addObjectCreate("result/document/gases/gas", PickaxGAS.class);
        // Gas values come from child elements: product supplies id, type and its body text as
        // name. The val attribute of topic, appraisive and avg sets the property named after each,
        // e.g. avg with val="3" calls setAvg("3").
        digester.addSetProperties("result/document/gases/gas/product", "id", "id");
        digester.addSetProperties("result/document/gases/gas/product", "type", "type");
        digester.addCallMethod("result/document/gases/gas/product", "setName", 0);
        digester.addSetProperties("result/document/gases/gas/topic", "val", "topic");
        digester.addSetProperties("result/document/gases/gas/appraisive", "val", "appraisive");
        digester.addSetProperties("result/document/gases/gas/avg", "val", "avg");
        digester.addSetNext("result/document/gases/gas", "addGas");

        // For rules on one pattern, Digester runs end actions in reverse registration order, so
        // this addDocument call happens before the ObjectCreateRule pops the document. The same
        // holds for each addSetNext above.
        digester.addSetNext("result/document", "addDocument");
    }

}
