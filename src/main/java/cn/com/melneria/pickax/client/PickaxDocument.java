/*
 * Holds the parsed result for one request document: its id, an automatic summary, and lists of
 * categories, topics, topic times, dimension entries, photos, tags, ad entries and knowledge
 * entries. All lists start empty. The add methods append to them, and the set methods swap in the
 * caller's list reference. Getters return these same lists, so changes made through a getter show
 * up in the document.
 */
package cn.com.melneria.pickax.client;

import cn.com.melneria.pickax.client.pcbaby.PickaxKnowledge;
import cn.com.melneria.pickax.client.pcbaby.PickaxTopicTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * <b>id 若在执行请求时用户传id的情况下返回此字段，否则为null</b><br>
 * <b>categories 返回分类相关数据</b><br>
 * <b>tags 返回标签相关数据</b><br>
 * <b>photos 返回正文中的图片地址</b><br>
 * <b>gas 返回预置广告数据</b><br>
 * <b>topics 返回话题相关数据</b><br>
 * <b>times 返回话题时间相关数据</b><br>
 * <b>dimension 返回维度相关数据</b><br>
 * <b>autoSummary 自动摘要</b><br>
 * </p>
 */
public class PickaxDocument {

	/**
	 * 对应与每一条请求的id
	 */
	private String id = null;

	/**
	 * 正文中的自动摘要值
	 */
	private String autoSummary = null;

	/**
	 * 宝宝网对应相关知识
	 */
	private ArrayList<PickaxKnowledge> knowledges = new ArrayList<PickaxKnowledge>();

	/**
	 * 分类算法接口返回的分类列表
	 */
	private ArrayList<PickaxCategory> categories = new ArrayList<PickaxCategory>();

	/**
	 * 自动生成的主题词
	 */
	private ArrayList<PickaxTopic> topics = new ArrayList<PickaxTopic>();

	/**
	 * Topic-time entries, filled through addTimes or setTimes.
	 */
	private ArrayList<PickaxTopicTime> times = new ArrayList<PickaxTopicTime>();

	/**
	 * Entries added through addPickaxDVertical, which skips null, or replaced wholesale by
	 * setDimension.
	 */
	private ArrayList<PickaxDVertical> dimension = new ArrayList<PickaxDVertical>();

	/**
	 * 正文中的图片地址，可能不止一个
	 */
	private ArrayList<PickaxPhoto> photos = new ArrayList<PickaxPhoto>();

	/**
	 * 智能标签
	 */
	private ArrayList<PickaxTag> tags = new ArrayList<PickaxTag>();

	/**
	 * 广告信息
	 */
	private List<PickaxGAS> gas = new ArrayList<PickaxGAS>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAutoSummary() {
		return autoSummary;
	}

	public void setAutoSummary(String autoSummary) {
		this.autoSummary = autoSummary;
	}

	public ArrayList<PickaxCategory> getCategories() {
		return categories;
	}

	/**
	 * Null categories are skipped, as in addTopics, addPickaxDVertical, addPhoto, addTag and
	 * addGas.
	 */
	public void addCategory(PickaxCategory category) {
		if (category != null) {
			categories.add(category);
		}
	}

	public ArrayList<PickaxTopic> getTopics() {
		return topics;
	}

	public void addTopics(PickaxTopic topic) {
		if (topic != null) {
			topics.add(topic);
		}
	}

	public ArrayList<PickaxTopicTime> getTimes() {
		return times;
	}

	/**
	 * This tests the list, not the item, so a null entry is appended. The list is null only after
	 * setTimes(null), and then the call does nothing.
	 */
	public void addTimes(PickaxTopicTime topic) {
		if (times != null) {
			times.add(topic);
		}
	}

	public void addPickaxDVertical(PickaxDVertical vertial) {
		if (vertial != null) {
			dimension.add(vertial);
		}
	}

	public ArrayList<PickaxPhoto> getPhotos() {
		return photos;
	}

	public void addPhoto(PickaxPhoto photo) {
		if (photo != null) {
			photos.add(photo);
		}
	}

	public ArrayList<PickaxTag> getTags() {
		return tags;
	}

	public void addTag(PickaxTag tag) {
		if (tag != null) {
			tags.add(tag);
		}
	}

	/**
	 * Stores the given reference without copying, so later changes by the caller show in this
	 * document. If null is passed, a later addPhoto throws a NullPointerException.
	 */
	public void setPhotos(ArrayList<PickaxPhoto> photos) {
		this.photos = photos;
	}

	public void addGas(PickaxGAS gas) {
		if (gas != null) {
			this.gas.add(gas);
		}
	}

	public List<PickaxGAS> getGas() {
		return gas;
	}

	public void setCategories(ArrayList<PickaxCategory> categories) {
		this.categories = categories;
	}

	public void setTags(ArrayList<PickaxTag> tags) {
		this.tags = tags;
	}

	public void setTopics(ArrayList<PickaxTopic> topics) {
		this.topics = topics;
	}

	public void setTimes(ArrayList<PickaxTopicTime> times) {
		this.times = times;
	}

	public ArrayList<PickaxKnowledge> getKnowledges() {
		return knowledges;
	}

	public void setKnowledges(ArrayList<PickaxKnowledge> knowledges) {
		this.knowledges = knowledges;
	}

	/**
	 * Same rule as addTimes: a null knowledge is appended, and nothing happens only when the list
	 * itself was set to null.
	 */
	public void addKnowledge(PickaxKnowledge knowledge) {
		if (knowledges != null) {
			knowledges.add(knowledge);
		}
	}

	public void setDimension(ArrayList<PickaxDVertical> dimension) {
		this.dimension = dimension;
	}

	public ArrayList<PickaxDVertical> getDimension() {
		return dimension;
	}

}
