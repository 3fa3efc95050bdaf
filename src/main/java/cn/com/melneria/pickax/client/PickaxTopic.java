package cn.com.melneria.pickax.client;

/**
 * 主题词: <topic weight="..." score="..."><name>...</name></topic>
 */
public class PickaxTopic {

	private String name;

	private String weight;

	private String score;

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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
