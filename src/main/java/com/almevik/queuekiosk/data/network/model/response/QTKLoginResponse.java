/*
 * Login result that carries a session key, the Restaurant profile, the TicketPanel settings and
 * the product list, on top of the BaseResponse fields. getProductList returns the stored list
 * itself, so changes made through it alter this object. The list is null when the JSON has no
 * productList key.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QTKLoginResponse extends BaseResponse {

  @SerializedName("sessionKey")
  private String sessionKey;

  @SerializedName("restaurant")
  private Restaurant restaurant;

  @SerializedName("ticketPanel")
  private TicketPanel ticketPanel;

  @SerializedName("productList")
  private List<ProductListItem> productList;

  public String getSessionKey() {
    return sessionKey;
  }

  public Restaurant getRestaurant() {
    return restaurant;
  }

  public TicketPanel getTicketPanel() {
    return ticketPanel;
  }

  public List<ProductListItem> getProductList() {
    return productList;
  }

  @Override
  public String toString() {
    return "QTKLoginResponse{" +
            "sessionKey = '" + sessionKey + '\'' +
            ",restaurant = '" + restaurant + '\'' +
            ",ticketPanel = '" + ticketPanel + '\'' +
            ",productList = '" + productList + '\'' +
            "}";
  }
}
