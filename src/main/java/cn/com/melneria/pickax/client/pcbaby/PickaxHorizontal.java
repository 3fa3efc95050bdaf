package cn.com.melneria.pickax.client.pcbaby;

/**
 * <horizontal name="..." radio="..." score="..."/>
 */
public class PickaxHorizontal {

	private String name;

	private String radio;

	private String score;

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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
