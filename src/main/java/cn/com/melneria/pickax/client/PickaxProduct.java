/*
 * Holds one product entry from a result, with every value kept as a string. ResultXmlParser
 * creates one per product element, fills id, parentID, weight, absWeight, score and absScore from
 * its attributes, and fills name and standardName from child text. It then hands the product to
 * the enclosing category.
 */
package cn.com.melneria.pickax.client;

/**
 * 产品列表
 *
 * <product id="123456" parentID="psodksdf" weight="987" absWeight="2345" score="
 * 0.1567" absScore="0.4412"> <name><![CDATA[索尼DSC-W230]]></name>
 * <standardName><![CDATA[索尼DSC-W230]]></standardName> </product>
 */
public class PickaxProduct {
    private String cid;

    private String id = null;

    private String parentID = null;

    private String parentType;

    private String parentName;

    private String name = null;

    private String standardName = null;

    private String weight;

    private String absWeight;

    private String radio;

    private String absRadio;

    private String score;

    private String absScore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An unset weight reads as "" instead of null, so callers can use it without a null check;
     * getScore and the other getters still return null when unset.
     */
    public String getWeight() {
        return weight == null ? "" : weight;
    }

    public void setWeight(String weight) {
        // The value is trimmed on the way in, so " 987 " is stored as "987"; a null argument
        // throws NullPointerException.
        this.weight = weight.trim();
    }

    public String getAbsWeight() {
        return absWeight == null ? "" : absWeight;
    }

    public void setAbsWeight(String absWeight) {
        // Trims like setWeight and likewise throws on null.
        this.absWeight = absWeight.trim();
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getAbsScore() {
        return absScore;
    }

    public void setAbsScore(String absScore) {
        this.absScore = absScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public String getAbsRadio() {
        return absRadio;
    }

    public void setAbsRadio(String absRadio) {
        this.absRadio = absRadio;
    }

    /**
	 * @param cid the cid to set
	 */
	public void setCid(String cid) {
		this.cid = cid;
	}

	/**
	 * @return the cid
	 */
	public String getCid() {
		return cid;
	}

	/**
	 * @param parentType the parentType to set
	 */
	public void setParentType(String parentType) {
		this.parentType = parentType;
	}

	/**
	 * @return the parentType
	 */
	public String getParentType() {
		return parentType;
	}

	/**
	 * @return the parentName
	 */
	public String getParentName() {
		return parentName;
	}

	/**
	 * @param parentName the parentName to set
	 */
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
