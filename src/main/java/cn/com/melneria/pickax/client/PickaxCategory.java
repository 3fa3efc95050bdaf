package cn.com.melneria.pickax.client;

import java.util.ArrayList;

/**
 * 产品分类: <category name="..."> 及其下的产品
 */
public class PickaxCategory {

	private String name;

	private ArrayList<PickaxProduct> products = new ArrayList<PickaxProduct>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addProduct(PickaxProduct pickaxProduct) {
		if (pickaxProduct != null) {
			products.add(pickaxProduct);
		}
	}

	public ArrayList<PickaxProduct> getProducts() {
		return products;
	}
}
