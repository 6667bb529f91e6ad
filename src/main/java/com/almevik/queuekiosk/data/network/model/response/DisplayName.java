/*
 * Holds one name in up to five languages, read from the JSON keys tc, sc, jp, en and fr; a
 * language missing from the JSON reads as null, and no getter falls back to another language.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.SerializedName;

public class DisplayName{

	@SerializedName("tc")
	private String tc;

	@SerializedName("sc")
	private String sc;

	@SerializedName("jp")
	private String jp;

	@SerializedName("en")
	private String en;

	@SerializedName("fr")
	private String fr;

	public String getTc() {
		return tc;
	}

	public String getSc() {
		return sc;
	}

	public String getJp() {
		return jp;
	}

	public String getEn() {
		return en;
	}

	public String getFr() {
		return fr;
	}

	@Override
 	public String toString(){
		return 
			"DisplayName{" + 
			"tc = '" + tc + '\'' + 
			",sc = '" + sc + '\'' + 
			",jp = '" + jp + '\'' + 
			",en = '" + en + '\'' + 
			",fr = '" + fr + '\'' + 
			"}";
		}
}
