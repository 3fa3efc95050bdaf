package cn.com.melneria.pickax.client.pcbaby;

/**
 * 话题时间: <category name="..."><topic name="..." radio="..."/></category>
 */
public class PickaxTopicTime {

	private String categoryName;

	private String name;

	private String radio;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRadio() {
		return radio;
	}

	public void setRadio(String radio) {
		this.radio = radio;
	}
}
