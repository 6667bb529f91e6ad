/*
 * Restaurant profile from the login response: the default locale, customer message, phone number,
 * icon and logo URLs, passcode and ticket custom message as strings, plus a nested Address and
 * DisplayName. Each getter returns the stored field, so the nested objects are shared rather than
 * copied, and any key missing from the JSON reads as null.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.SerializedName;

public class Restaurant{

	@SerializedName("defaultLocale")
	private String defaultLocale;

	@SerializedName("messageForCustomers")
	private String messageForCustomers;

	@SerializedName("phoneNumber")
	private String phoneNumber;

	@SerializedName("address")
	private Address address;

	@SerializedName("displayName")
	private DisplayName displayName;

	@SerializedName("iconURL")
	private String iconURL;

	@SerializedName("logoURL")
	private String logoURL;

	@SerializedName("passcode")
	private String passcode;

	@SerializedName("queuingTicketCustomMessage")
	private String queuingTicketCustomMessage;

	public String getDefaultLocale() {
		return defaultLocale;
	}

	public String getMessageForCustomers() {
		return messageForCustomers;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public Address getAddress() {
		return address;
	}

	public DisplayName getDisplayName() {
		return displayName;
	}

	public String getIconURL() {
		return iconURL;
	}

	public String getLogoURL() {
		return logoURL;
	}

	public String getPasscode() {
		return passcode;
	}

	public String getQueuingTicketCustomMessage() {
		return queuingTicketCustomMessage;
	}

	/**
	 * Nested Address and DisplayName values are rendered by their own toString methods, so the
	 * address part lists only en and tc.
	 */
	@Override
 	public String toString(){
		return 
			"Restaurant{" + 
			"defaultLocale = '" + defaultLocale + '\'' + 
			",messageForCustomers = '" + messageForCustomers + '\'' + 
			",phoneNumber = '" + phoneNumber + '\'' + 
			",address = '" + address + '\'' + 
			",displayName = '" + displayName + '\'' + 
			",iconURL = '" + iconURL + '\'' + 
			",logoURL = '" + logoURL + '\'' + 
			",passcode = '" + passcode + '\'' + 
			"}";
		}
}
