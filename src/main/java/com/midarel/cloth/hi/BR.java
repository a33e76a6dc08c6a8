/*
 * Integer ids for the names that data binding can track as variables or bindable properties. The
 * ids run from 0 to 45 with no gaps. DataBinderMapperImpl.InnerBrLookup maps each id back to the
 * same name as a string, so adding, removing or renumbering an entry here must be matched there,
 * or convertBrIdToString will return the wrong name or null.
 */
package com.midarel.cloth.hi;

public class BR {
  /**
   * Id 0 is the data binding library's "all properties" id: a change notification with 0 means
   * every property changed, not one named property.
   */
  public static final int _all = 0;

  public static final int hasAddress = 1;

  public static final int totalPrice = 2;

  public static final int available = 3;

  public static final int isPrivate = 4;

  public static final int compName = 5;

  public static final int productName = 6;

  public static final int deliveryId = 7;

  public static final int productImage = 8;

  public static final int shipping = 9;

  public static final int price = 10;

  public static final int value = 11;

  public static final int key = 12;

  public static final int address = 13;

  public static final int productId = 14;

  public static final int cartId = 15;

  public static final int mobile = 16;

  public static final int productNumber = 17;

  public static final int message = 18;

  public static final int realName = 19;

  public static final int normId = 20;

  public static final int isDefault = 21;

  public static final int unit = 22;

  public static final int companyId = 23;

  public static final int orderDiscount = 24;

  public static final int minimum = 25;

  public static final int confirmOrderInfo = 26;

  public static final int addressInfo = 27;

  public static final int item = 28;

  public static final int itemExtra = 29;

  /**
   * Names that differ only in case, such as CartListInfo and cartListInfo, are separate entries
   * with separate ids, 30 and 37.
   */
  public static final int CartListInfo = 30;

  public static final int list = 31;

  public static final int operator = 32;

  public static final int addressDataInfo = 33;

  public static final int productListInfo = 34;

  public static final int refundDetail = 35;

  public static final int vm = 36;

  public static final int cartListInfo = 37;

  public static final int logisticInfo = 38;

  public static final int ProductListInfo = 39;

  public static final int proInfo = 40;

  public static final int ConfirmOrderInfo = 41;

  public static final int AddressDataInfo = 42;

  public static final int info = 43;

  public static final int patternInfo = 44;

  public static final int PatternInfo = 45;
}
