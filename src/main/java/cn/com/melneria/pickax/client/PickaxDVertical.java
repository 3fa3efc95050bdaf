package cn.com.melneria.pickax.client;

import java.util.ArrayList;

/**
 * 维度: <vertical name="..." id="..." weight="..."> 及其下的 horizontal
 */
public class PickaxDVertical {

	private String name;

	private String id;

	private String weight;

	private ArrayList<PickaxHorizontal> horizontals = new ArrayList<PickaxHorizontal>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void addHorizontal(PickaxHorizontal pickaxHorizontal) {
		if (pickaxHorizontal != null) {
			horizontals.add(pickaxHorizontal);
		}
	}

	public ArrayList<PickaxHorizontal> getHorizontals() {
		return horizontals;
	}
}
