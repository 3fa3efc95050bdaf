package cn.com.melneria.pickax.client;

/**
 * 智能标签: <tag><value>...</value><weight weight="..."/></tag>
 */
public class PickaxTag {

	private String name;

	private String weight;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
