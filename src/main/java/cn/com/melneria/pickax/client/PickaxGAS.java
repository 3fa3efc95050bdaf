package cn.com.melneria.pickax.client;

/**
 * 广告信息: <gas><product id="..." type="...">name</product><topic val="..."/><appraisive val="..."/><avg val="..."/></gas>
 */
public class PickaxGAS {

	private String id;

	private String type;

	private String name;

	private String topic;

	private String appraisive;

	private String avg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getAppraisive() {
		return appraisive;
	}

	public void setAppraisive(String appraisive) {
		this.appraisive = appraisive;
	}

	public String getAvg() {
		return avg;
	}

	public void setAvg(String avg) {
		this.avg = avg;
	}
}
