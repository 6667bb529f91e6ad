/*
 * Holds the three parts of one language's address, read from the JSON keys city, street1 and
 * street2; Address.getAddressString joins them in the order street1, street2, city.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.SerializedName;

public class AddressContent{

	@SerializedName("city")
	private String city;

	@SerializedName("street1")
	private String street1;

	@SerializedName("street2")
	private String street2;

	public String getCity(){
		return city;
	}

	public String getStreet1(){
		return street1;
	}

	public String getStreet2(){
		return street2;
	}

	@Override
 	public String toString(){
		return 
			"AddressContent{" +
			"city = '" + city + '\'' + 
			",street1 = '" + street1 + '\'' + 
			",street2 = '" + street2 + '\'' + 
			"}";
		}
}
