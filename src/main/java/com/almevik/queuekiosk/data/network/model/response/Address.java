/*
 * Maps a JSON address object with en, tc and sc entries, each an AddressContent, and turns one of
 * them into a single display line. getAddressInLanguage picks the entry, and getAddressString
 * joins that entry's street1, street2 and city with spaces.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.SerializedName;

public class Address{

	@SerializedName("en")
	private AddressContent en;

	@SerializedName("tc")
	private AddressContent tc;

	@SerializedName("sc")
	private AddressContent sc;

	public AddressContent getEn(){
		return en;
	}

	public AddressContent getTc(){
		return tc;
	}

	public AddressContent getSc() {
		return sc;
	}

	@Override
 	public String toString(){
		return 
			"Address{" + 
			"en = '" + en + '\'' + 
			",tc = '" + tc + '\''+
			"}";
		}

	/**
	 * The requested language is tried first, then defaultLang, and null is returned when neither
	 * has content.
	 */
	public String getAddressInLanguage(String language, String defaultLang){
		String address = null;
		// Each check needs both a matching code and non-null content, so a code such as jp matches
		// none; with language jp, defaultLang en and en present, the en line is returned.
		if(language.equals("tc") && this.tc != null){
			address = getAddressString(this.getTc());
		}

		if(language.equals("sc") && this.sc != null){
			address = getAddressString(this.getSc());
		}

		if(language.equals("en") && this.en != null){
			address = getAddressString(this.getEn());
		}
		if(address != null){
			return address;
		}

		// Nothing matched the requested language, fall back to the default one
		if(defaultLang.equals("tc") && this.tc != null){
			address = getAddressString(this.getTc());
		}
		if(defaultLang.equals("sc") && this.sc != null){
			address = getAddressString(this.getSc());
		}
		if(defaultLang.equals("en") && this.en != null){
			address = getAddressString(this.getEn());
		}
		return address;
	}

	private static String getAddressString(AddressContent addressContent) {
		// For example, street1 1 Main St, street2 Unit 2 and city Town join to 1 Main St Unit 2
		// Town.
		return addressContent.getStreet1()
				+ " " +
				addressContent.getStreet2()
				+ " " +
				addressContent.getCity();
	}
}
