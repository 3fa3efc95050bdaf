package cn.com.melneria.pickax.client.pcbaby;

import java.util.ArrayList;

/**
 * 知识维度下的 <vertical name="..." radio="..." score="..." type="..."> 及其下的 horizontal
 */
public class PickaxVertical {

	private String name;

	private String id;

	private String radio;

	private String score;

	private String type;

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

	public String getRadio() {
		return radio;
	}

	public void setRadio(String radio) {
		this.radio = radio;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
