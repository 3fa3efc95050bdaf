package cn.com.melneria.pickax.client;

/**
 * 维度下的 <horizontal name="..." weight="..."/>
 */
public class PickaxHorizontal {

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
