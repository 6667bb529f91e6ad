/*
 * One entry of a product list: a multilingual DisplayName, an image URL, a numeric product id and
 * a start date held as a long. Missing numbers read as 0 and a missing name or URL as null, and
 * toString quotes every value, numbers included.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.SerializedName;

public class ProductListItem{

	@SerializedName("productDisplayName")
	private DisplayName productDisplayName;

	@SerializedName("imageURL")
	private String imageURL;

	@SerializedName("productUID")
	private int productUID;

	@SerializedName("startDate")
	private long startDate;

	public DisplayName getProductDisplayName() {
		return productDisplayName;
	}

	public String getImageURL() {
		return imageURL;
	}

	public int getProductUID() {
		return productUID;
	}

	public long getStartDate() {
		return startDate;
	}

	@Override
 	public String toString(){
		return 
			"ProductListItem{" + 
			"productDisplayName = '" + productDisplayName + '\'' + 
			",imageURL = '" + imageURL + '\'' + 
			",productUID = '" + productUID + '\'' + 
			",startDate = '" + startDate + '\'' + 
			"}";
		}
}
