package cn.com.melneria.pickax.client;

/**
 * 正文中的图片: <photo><url>...</url><description>...</description></photo>
 */
public class PickaxPhoto {

	private String url;

	private String description;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
