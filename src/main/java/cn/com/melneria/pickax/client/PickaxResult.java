/*
 * Root object of a parsed response: the version attribute of the result element and the documents
 * found in it, in document order, filled by ResultXmlParser.
 */
package cn.com.melneria.pickax.client;

import java.util.ArrayList;

/**
 * 该类为提买器的结果解析类， 通过{@link PickaxClient}给出提买结果。
 * 
 * version: 返回当前提买器版本号
 * documents: 结果的详细信息, 见PickaxDocument类结构说明
 * 
 */
public class PickaxResult {

	private String version = null;

	private ArrayList<PickaxDocument> documents = new ArrayList<PickaxDocument>();

	public PickaxResult() {
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public ArrayList<PickaxDocument> getDocuments() {
		return documents;
	}

	/**
	 * Null documents are ignored.
	 */
	public void addDocument(PickaxDocument document) {
		if (document != null) {
			documents.add(document);
		}
	}

	public void setDocuments(ArrayList<PickaxDocument> documents) {
		this.documents = documents;
	}
}
