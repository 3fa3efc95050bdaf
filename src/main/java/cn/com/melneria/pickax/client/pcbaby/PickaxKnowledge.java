package cn.com.melneria.pickax.client.pcbaby;

import java.util.ArrayList;

public class PickaxKnowledge {

	/*
	<dimension name="MobilePhone-Category">
       <vertical name="2428" radio="0.5143611" score="0.25717805" type="product">
         <horizontal name="MOTO_A1200_Color" radio="0.36503813" score="0.09387634"/>
         <horizontal name="MOTO_A1200_拍照手机" radio="0.39723247" score="0.102125305"/>
       </vertical>
       <vertical name="96" radio="0.5000711" score="0.25" type="product"/>
       <vertical name="2354" radio="0.49992883" score="0.24996442" type="product"/>
	</dimension>
	*/

	private String dimentionName;
	private ArrayList<PickaxVertical> pickaxVerticals;

	public PickaxKnowledge() {

		// The list is created here so that the parser's addVertical works on a fresh instance.
		pickaxVerticals = new ArrayList<PickaxVertical>();

	}

	public String getDimentionName() {
		return dimentionName;
	}

	public void setDimentionName(String dimentionName) {
		this.dimentionName = dimentionName;
	}

	/**
	 * Keeps insertion order and duplicates. After setPickaxVerticals(null), verticals are silently
	 * dropped.
	 */
	public void addVertical(PickaxVertical pickaxVertical) {
		if (this.pickaxVerticals != null) {
			this.pickaxVerticals.add(pickaxVertical);
		}
	}

	/**
	 * Returns the live list, so callers' changes show up here.
	 */
	public ArrayList<PickaxVertical> getPickaxVerticals() {
		return pickaxVerticals;
	}

	public void setPickaxVerticals(ArrayList<PickaxVertical> pickaxVerticals) {
		this.pickaxVerticals = pickaxVerticals;
	}

}
