/*
 * Resolves Android data-binding objects for the layouts of the com.midarel.order module, and
 * answers the reverse lookups the data-binding runtime asks of a module mapper. A layout resource
 * id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The single-view
 * getDataBinder then switches on that number, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding class. getLayoutId goes the other way,
 * from such a tag string to the resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * turns a bindable-property id into its name through InnerBrLookup. collectDependencies hands back
 * three further mappers so layouts and ids from other modules can be resolved too, and all tables
 * are static, filled once at class initialization and only read by this class after that.
 */
package com.midarel.order;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.order.databinding.ActivityAddressAddBindingImpl;
import com.midarel.order.databinding.ActivityAddressBindingImpl;
import com.midarel.order.databinding.ActivityConfirmOrderBindingImpl;
import com.midarel.order.databinding.ActivityFinancialDetailBindingImpl;
import com.midarel.order.databinding.ActivityMyTradeBindingImpl;
import com.midarel.order.databinding.ActivityPayFailedBindingImpl;
import com.midarel.order.databinding.ActivityPaySuccessBindingImpl;
import com.midarel.order.databinding.ActivityPurchasePointBindingImpl;
import com.midarel.order.databinding.ActivityTradeDetailBindingImpl;
import com.midarel.order.databinding.ActivityTradeEditBindingImpl;
import com.midarel.order.databinding.FragmentAccountFundsBindingImpl;
import com.midarel.order.databinding.FragmentFundsDetailsBindingImpl;
import com.midarel.order.databinding.FragmentOpenTransactionBindingImpl;
import com.midarel.order.databinding.FragmentOpenTransactionCertificateBindingImpl;
import com.midarel.order.databinding.FragmentPointCostListBindingImpl;
import com.midarel.order.databinding.FragmentPointRechargeListBindingImpl;
import com.midarel.order.databinding.FragmentTabCartBindingBindingImpl;
import com.midarel.order.databinding.FragmentTradeListBindingImpl;
import com.midarel.order.databinding.ItemAddressListViewBindingImpl;
import com.midarel.order.databinding.ItemFooterCartBindingImpl;
import com.midarel.order.databinding.ItemFundsDetailsItemBindingImpl;
import com.midarel.order.databinding.ItemHeaderCartBindingImpl;
import com.midarel.order.databinding.ItemItemCartBindingImpl;
import com.midarel.order.databinding.ItemOpenTransactionPictureBindingImpl;
import com.midarel.order.databinding.ItemOrderAddressBindingImpl;
import com.midarel.order.databinding.ItemOrderHeaderCartBindingImpl;
import com.midarel.order.databinding.ItemOrderItemCartBindingImpl;
import com.midarel.order.databinding.ItemPointCostHeaderBindingImpl;
import com.midarel.order.databinding.ItemPointCostItemBindingImpl;
import com.midarel.order.databinding.ItemPointHeaderBindingImpl;
import com.midarel.order.databinding.ItemPointItemBindingImpl;
import com.midarel.order.databinding.ItemRecycleOrderFooterBindingImpl;
import com.midarel.order.databinding.ItemRecycleOrderHeaderBindingImpl;
import com.midarel.order.databinding.ItemRecycleOrderItemBindingImpl;
import com.midarel.order.databinding.TradeActivityBindBankListBindingImpl;
import com.midarel.order.databinding.TradeFragmentBindAccountBankBindingImpl;
import com.midarel.order.databinding.TradeFragmentBindAccountBankChooseBindingImpl;
import com.midarel.order.databinding.TradeFragmentBindMemberAddressBindingImpl;
import com.midarel.trade.ui.FragmentLogisticBindingImpl;
import com.midarel.trade.ui.FragmentRefundtDetailBindingImpl;
import com.midarel.trade.ui.FragmentSellerRefundProgressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes through three tables that must agree with
 * one another. A layout added here needs a LAYOUT_ constant with an INTERNAL_LAYOUT_ID_LOOKUP
 * entry, a case in the single-view getDataBinder, and a tag key in InnerLayoutIdLookup, or one of
 * the lookups will miss it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 41, one per layout, and serve only as switch labels
   * in getDataBinder. They must stay above zero, because zero is what INTERNAL_LAYOUT_ID_LOOKUP
   * returns for a resource id it does not hold, and getDataBinder treats zero as a layout that is
   * not this module's.
   */
  private static final int LAYOUT_ACTIVITYADDRESS = 1;

  private static final int LAYOUT_ACTIVITYADDRESSADD = 2;

  private static final int LAYOUT_ACTIVITYCONFIRMORDER = 3;

  private static final int LAYOUT_ACTIVITYFINANCIALDETAIL = 4;

  private static final int LAYOUT_ACTIVITYMYTRADE = 5;

  private static final int LAYOUT_ACTIVITYPAYFAILED = 6;

  private static final int LAYOUT_ACTIVITYPAYSUCCESS = 7;

  private static final int LAYOUT_ACTIVITYPURCHASEPOINT = 8;

  private static final int LAYOUT_ACTIVITYTRADEDETAIL = 9;

  private static final int LAYOUT_ACTIVITYTRADEEDIT = 10;

  private static final int LAYOUT_FRAGMENTACCOUNTFUNDS = 11;

  private static final int LAYOUT_FRAGMENTFUNDSDETAILS = 12;

  /**
   * Number 13 belongs to fragment_logistic_detail, whose binding class is imported from
   * com.midarel.trade.ui rather than from this module's databinding package.
   */
  private static final int LAYOUT_FRAGMENTLOGISTICDETAIL = 13;

  private static final int LAYOUT_FRAGMENTOPENTRANSACTION = 14;

  private static final int LAYOUT_FRAGMENTOPENTRANSACTIONCERTIFICATE = 15;

  private static final int LAYOUT_FRAGMENTPOINTCOSTLIST = 16;

  private static final int LAYOUT_FRAGMENTPOINTRECHARGELIST = 17;

  /**
   * Numbers 18 and 19 belong to the two seller-refund layouts, whose binding classes are also
   * imported from com.midarel.trade.ui.
   */
  private static final int LAYOUT_FRAGMENTSELLERREFUNDFINISH = 18;

  private static final int LAYOUT_FRAGMENTSELLERREFUNDPROCESS = 19;

  private static final int LAYOUT_FRAGMENTTABCARTBINDING = 20;

  private static final int LAYOUT_FRAGMENTTRADELIST = 21;

  private static final int LAYOUT_ITEMADDRESSLISTVIEW = 22;

  private static final int LAYOUT_ITEMFOOTERCART = 23;

  private static final int LAYOUT_ITEMFUNDSDETAILSITEM = 24;

  private static final int LAYOUT_ITEMHEADERCART = 25;

  private static final int LAYOUT_ITEMITEMCART = 26;

  private static final int LAYOUT_ITEMOPENTRANSACTIONPICTURE = 27;

  private static final int LAYOUT_ITEMORDERADDRESS = 28;

  private static final int LAYOUT_ITEMORDERHEADERCART = 29;

  private static final int LAYOUT_ITEMORDERITEMCART = 30;

  private static final int LAYOUT_ITEMPOINTCOSTHEADER = 31;

  private static final int LAYOUT_ITEMPOINTCOSTITEM = 32;

  private static final int LAYOUT_ITEMPOINTHEADER = 33;

  private static final int LAYOUT_ITEMPOINTITEM = 34;

  private static final int LAYOUT_ITEMRECYCLEORDERFOOTER = 35;

  private static final int LAYOUT_ITEMRECYCLEORDERHEADER = 36;

  private static final int LAYOUT_ITEMRECYCLEORDERITEM = 37;

  private static final int LAYOUT_TRADEACTIVITYBINDBANKLIST = 38;

  private static final int LAYOUT_TRADEFRAGMENTBINDACCOUNTBANK = 39;

  private static final int LAYOUT_TRADEFRAGMENTBINDACCOUNTBANKCHOOSE = 40;

  /**
   * 41 is both the highest number and the count of layouts, and it is also the initial capacity
   * given to INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_TRADEFRAGMENTBINDMEMBERADDRESS = 41;

  /**
   * Keyed by the R.layout resource id and valued by the local LAYOUT_ number. A SparseIntArray
   * stores int keys and values without boxing, and its get returns 0 for an absent key, which is
   * how getDataBinder tells a foreign layout from one of these 41.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Filled once when the class is initialized, before any getDataBinder call can read it. Each
    // put pairs one resource id with its own constant; if two layouts shared a constant, the
    // switch would build the same binding class for both of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address, LAYOUT_ACTIVITYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_add, LAYOUT_ACTIVITYADDRESSADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_order, LAYOUT_ACTIVITYCONFIRMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_financial_detail, LAYOUT_ACTIVITYFINANCIALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_trade, LAYOUT_ACTIVITYMYTRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_failed, LAYOUT_ACTIVITYPAYFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_success, LAYOUT_ACTIVITYPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase_point, LAYOUT_ACTIVITYPURCHASEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trade_detail, LAYOUT_ACTIVITYTRADEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trade_edit, LAYOUT_ACTIVITYTRADEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_funds, LAYOUT_FRAGMENTACCOUNTFUNDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_funds_details, LAYOUT_FRAGMENTFUNDSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_logistic_detail, LAYOUT_FRAGMENTLOGISTICDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_open_transaction, LAYOUT_FRAGMENTOPENTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_open_transaction_certificate, LAYOUT_FRAGMENTOPENTRANSACTIONCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_point_cost_list, LAYOUT_FRAGMENTPOINTCOSTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_point_recharge_list, LAYOUT_FRAGMENTPOINTRECHARGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seller_refund_finish, LAYOUT_FRAGMENTSELLERREFUNDFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seller_refund_process, LAYOUT_FRAGMENTSELLERREFUNDPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_cart_binding, LAYOUT_FRAGMENTTABCARTBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trade_list, LAYOUT_FRAGMENTTRADELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address_list_view, LAYOUT_ITEMADDRESSLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_footer_cart, LAYOUT_ITEMFOOTERCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_funds_details_item, LAYOUT_ITEMFUNDSDETAILSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_cart, LAYOUT_ITEMHEADERCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_item_cart, LAYOUT_ITEMITEMCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_open_transaction_picture, LAYOUT_ITEMOPENTRANSACTIONPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_address, LAYOUT_ITEMORDERADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_header_cart, LAYOUT_ITEMORDERHEADERCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_item_cart, LAYOUT_ITEMORDERITEMCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_point_cost_header, LAYOUT_ITEMPOINTCOSTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_point_cost_item, LAYOUT_ITEMPOINTCOSTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_point_header, LAYOUT_ITEMPOINTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_point_item, LAYOUT_ITEMPOINTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_order_footer, LAYOUT_ITEMRECYCLEORDERFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_order_header, LAYOUT_ITEMRECYCLEORDERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_order_item, LAYOUT_ITEMRECYCLEORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trade_activity_bind_bank_list, LAYOUT_TRADEACTIVITYBINDBANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trade_fragment_bind_account_bank, LAYOUT_TRADEFRAGMENTBINDACCOUNTBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trade_fragment_bind_account_bank_choose, LAYOUT_TRADEFRAGMENTBINDACCOUNTBANKCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trade_fragment_bind_member_address, LAYOUT_TRADEFRAGMENTBINDMEMBERADDRESS);
  }

  /**
   * Builds the binding for a view inflated from a single-root layout. It returns null when
   * layoutId is not one of this module's layouts, so a caller holding several mappers can try the
   * next one. It throws when the layout is this module's but the root view's tag is missing or
   * does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translate the resource id to the local number; an id not in the table, for example a layout
    // from another module, yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers belong to this module; a zero skips every tag check and drops straight
    // to the final null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be this module's, so views from other
      // modules are never required to carry one here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged root is reported as a RuntimeException rather than a
        // null return, so the failure cannot be taken for an unknown layout.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with the literal "layout/<layout name>_0"
      // and construct that layout's binding from the given component and view, else throw
      // IllegalArgumentException naming the layout and the tag received. Each of the 41 numbers
      // has a case, and each case either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDRESS: {
          // Example: a view inflated from activity_address carries the tag
          // "layout/activity_address_0"; the lookup gave 1, this case matches, equals succeeds and
          // an ActivityAddressBindingImpl is returned. The literal is the receiver of equals, so a
          // tag that is not a String, such as an Integer, simply fails the comparison instead of
          // raising a cast error.
          if ("layout/activity_address_0".equals(tag)) {
            return new ActivityAddressBindingImpl(component, view);
          }
          // Reached when the resource id says activity_address but the tag differs, for example
          // "layout/activity_address_1" or the tag of another layout; the message echoes the
          // received tag so the mismatch can be traced.
          throw new IllegalArgumentException("The tag for activity_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSADD: {
          if ("layout/activity_address_add_0".equals(tag)) {
            return new ActivityAddressAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIRMORDER: {
          if ("layout/activity_confirm_order_0".equals(tag)) {
            return new ActivityConfirmOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirm_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFINANCIALDETAIL: {
          if ("layout/activity_financial_detail_0".equals(tag)) {
            return new ActivityFinancialDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_financial_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYTRADE: {
          if ("layout/activity_my_trade_0".equals(tag)) {
            return new ActivityMyTradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_trade is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYFAILED: {
          if ("layout/activity_pay_failed_0".equals(tag)) {
            return new ActivityPayFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYSUCCESS: {
          if ("layout/activity_pay_success_0".equals(tag)) {
            return new ActivityPaySuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPURCHASEPOINT: {
          if ("layout/activity_purchase_point_0".equals(tag)) {
            return new ActivityPurchasePointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_purchase_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRADEDETAIL: {
          if ("layout/activity_trade_detail_0".equals(tag)) {
            return new ActivityTradeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trade_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRADEEDIT: {
          if ("layout/activity_trade_edit_0".equals(tag)) {
            return new ActivityTradeEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trade_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTFUNDS: {
          if ("layout/fragment_account_funds_0".equals(tag)) {
            return new FragmentAccountFundsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_funds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDSDETAILS: {
          if ("layout/fragment_funds_details_0".equals(tag)) {
            return new FragmentFundsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_funds_details is invalid. Received: " + tag);
        }
        // fragment_logistic_detail binds to FragmentLogisticBindingImpl from com.midarel.trade.ui. The
        // class name does not follow the layout name.
        case  LAYOUT_FRAGMENTLOGISTICDETAIL: {
          // The tag still takes the ordinary layout/<name>_0 form of the layout name, so the tag
          // rule holds no matter which package the binding class comes from.
          if ("layout/fragment_logistic_detail_0".equals(tag)) {
            return new FragmentLogisticBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_logistic_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPENTRANSACTION: {
          if ("layout/fragment_open_transaction_0".equals(tag)) {
            return new FragmentOpenTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_open_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPENTRANSACTIONCERTIFICATE: {
          if ("layout/fragment_open_transaction_certificate_0".equals(tag)) {
            return new FragmentOpenTransactionCertificateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_open_transaction_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTCOSTLIST: {
          if ("layout/fragment_point_cost_list_0".equals(tag)) {
            return new FragmentPointCostListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_cost_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTRECHARGELIST: {
          if ("layout/fragment_point_recharge_list_0".equals(tag)) {
            return new FragmentPointRechargeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_recharge_list is invalid. Received: " + tag);
        }
        // fragment_seller_refund_finish binds to FragmentRefundtDetailBindingImpl from
        // com.midarel.trade.ui, under a name unlike the layout's.
        case  LAYOUT_FRAGMENTSELLERREFUNDFINISH: {
          if ("layout/fragment_seller_refund_finish_0".equals(tag)) {
            return new FragmentRefundtDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seller_refund_finish is invalid. Received: " + tag);
        }
        // fragment_seller_refund_process binds to FragmentSellerRefundProgressBindingImpl from
        // com.midarel.trade.ui. Its name says Progress where the layout says process.
        case  LAYOUT_FRAGMENTSELLERREFUNDPROCESS: {
          if ("layout/fragment_seller_refund_process_0".equals(tag)) {
            return new FragmentSellerRefundProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seller_refund_process is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCARTBINDING: {
          if ("layout/fragment_tab_cart_binding_0".equals(tag)) {
            // The layout name itself ends in _binding, and the tag checked above follows that full
            // name like any other.
            return new FragmentTabCartBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_cart_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRADELIST: {
          if ("layout/fragment_trade_list_0".equals(tag)) {
            return new FragmentTradeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trade_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDRESSLISTVIEW: {
          if ("layout/item_address_list_view_0".equals(tag)) {
            return new ItemAddressListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_address_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTERCART: {
          if ("layout/item_footer_cart_0".equals(tag)) {
            return new ItemFooterCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_footer_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNDSDETAILSITEM: {
          if ("layout/item_funds_details_item_0".equals(tag)) {
            return new ItemFundsDetailsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_funds_details_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADERCART: {
          if ("layout/item_header_cart_0".equals(tag)) {
            return new ItemHeaderCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMITEMCART: {
          if ("layout/item_item_cart_0".equals(tag)) {
            return new ItemItemCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_item_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPENTRANSACTIONPICTURE: {
          if ("layout/item_open_transaction_picture_0".equals(tag)) {
            return new ItemOpenTransactionPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_open_transaction_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERADDRESS: {
          if ("layout/item_order_address_0".equals(tag)) {
            return new ItemOrderAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERHEADERCART: {
          if ("layout/item_order_header_cart_0".equals(tag)) {
            return new ItemOrderHeaderCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_header_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERITEMCART: {
          if ("layout/item_order_item_cart_0".equals(tag)) {
            return new ItemOrderItemCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_item_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOINTCOSTHEADER: {
          if ("layout/item_point_cost_header_0".equals(tag)) {
            return new ItemPointCostHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_point_cost_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOINTCOSTITEM: {
          if ("layout/item_point_cost_item_0".equals(tag)) {
            return new ItemPointCostItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_point_cost_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOINTHEADER: {
          if ("layout/item_point_header_0".equals(tag)) {
            return new ItemPointHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_point_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOINTITEM: {
          if ("layout/item_point_item_0".equals(tag)) {
            return new ItemPointItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_point_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECYCLEORDERFOOTER: {
          if ("layout/item_recycle_order_footer_0".equals(tag)) {
            return new ItemRecycleOrderFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recycle_order_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECYCLEORDERHEADER: {
          if ("layout/item_recycle_order_header_0".equals(tag)) {
            return new ItemRecycleOrderHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recycle_order_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECYCLEORDERITEM: {
          if ("layout/item_recycle_order_item_0".equals(tag)) {
            return new ItemRecycleOrderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recycle_order_item is invalid. Received: " + tag);
        }
        // The last four layouts carry a trade_ prefix but are still resources of this module's
        // R.layout and are matched by the same tag pattern.
        case  LAYOUT_TRADEACTIVITYBINDBANKLIST: {
          if ("layout/trade_activity_bind_bank_list_0".equals(tag)) {
            return new TradeActivityBindBankListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trade_activity_bind_bank_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TRADEFRAGMENTBINDACCOUNTBANK: {
          if ("layout/trade_fragment_bind_account_bank_0".equals(tag)) {
            return new TradeFragmentBindAccountBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trade_fragment_bind_account_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_TRADEFRAGMENTBINDACCOUNTBANKCHOOSE: {
          if ("layout/trade_fragment_bind_account_bank_choose_0".equals(tag)) {
            return new TradeFragmentBindAccountBankChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trade_fragment_bind_account_bank_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_TRADEFRAGMENTBINDMEMBERADDRESS: {
          if ("layout/trade_fragment_bind_member_address_0".equals(tag)) {
            return new TradeFragmentBindMemberAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trade_fragment_bind_member_address is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layoutId absent from INTERNAL_LAYOUT_ID_LOOKUP, since every matched case has
    // already returned or thrown.
    return null;
  }

  /**
   * Variant for layouts whose root is given as an array of views. After the checks below it
   * returns null for every input that does not throw, so this module builds no binding through
   * this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id translation as the single-view method, giving 0 for layouts from other
    // modules.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; a known layout whose first view is untagged raises
      // the same RuntimeException as the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Any unknown layout, and any known layout with a tagged first view, ends here; for example
    // activity_address with tag "layout/activity_address_0" passed as an array gets null, not an
    // ActivityAddressBindingImpl.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a tag string such as
   * "layout/item_point_item_0" into the R.layout.item_point_item resource id, or 0 when the tag is
   * null or unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value as an unknown tag, without touching InnerLayoutIdLookup
    // at all.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that nested class's initialization,
    // so its 41-entry map is built on the first getLayoutId call with a non-null tag rather than
    // when this mapper's class is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is turned into 0; unboxing tmpVal directly would throw
    // NullPointerException for any tag this module does not know, such as one belonging to a
    // dependency.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable-property id into its property name through InnerBrLookup, e.g. 13 into
   * "address" and 0 into "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, and that null is passed straight back,
    // so negative ids and ids above 43 yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers to consult besides this one, so bindings and property ids defined in the
   * androidx base adapters and in the com.midarel.data_layer and com.midarel.lib modules can also
   * be resolved.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three entries added below; each call builds a fresh list holding new
    // mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.midarel.data_layer.DataBinderMapperImpl());
    result.add(new com.midarel.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the tag-to-layout map. As a static nested class it is initialized only on
   * first use, which here is getLayoutId, and the language guarantees its static block runs once
   * and completes before any thread reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are exactly the tag literals the single-view getDataBinder compares against, and values
     * are com.midarel.order.R.layout ids; each of the 41 layouts appears once.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Example: the tag "layout/activity_address_0" maps back to R.layout.activity_address, the
      // same id INTERNAL_LAYOUT_ID_LOOKUP maps to 1, so feeding the result of getLayoutId into
      // getDataBinder with that tag lands on the LAYOUT_ACTIVITYADDRESS case.
      sKeys.put("layout/activity_address_0", com.midarel.order.R.layout.activity_address);
      sKeys.put("layout/activity_address_add_0", com.midarel.order.R.layout.activity_address_add);
      sKeys.put("layout/activity_confirm_order_0", com.midarel.order.R.layout.activity_confirm_order);
      sKeys.put("layout/activity_financial_detail_0", com.midarel.order.R.layout.activity_financial_detail);
      sKeys.put("layout/activity_my_trade_0", com.midarel.order.R.layout.activity_my_trade);
      sKeys.put("layout/activity_pay_failed_0", com.midarel.order.R.layout.activity_pay_failed);
      sKeys.put("layout/activity_pay_success_0", com.midarel.order.R.layout.activity_pay_success);
      sKeys.put("layout/activity_purchase_point_0", com.midarel.order.R.layout.activity_purchase_point);
      sKeys.put("layout/activity_trade_detail_0", com.midarel.order.R.layout.activity_trade_detail);
      sKeys.put("layout/activity_trade_edit_0", com.midarel.order.R.layout.activity_trade_edit);
      sKeys.put("layout/fragment_account_funds_0", com.midarel.order.R.layout.fragment_account_funds);
      sKeys.put("layout/fragment_funds_details_0", com.midarel.order.R.layout.fragment_funds_details);
      sKeys.put("layout/fragment_logistic_detail_0", com.midarel.order.R.layout.fragment_logistic_detail);
      sKeys.put("layout/fragment_open_transaction_0", com.midarel.order.R.layout.fragment_open_transaction);
      sKeys.put("layout/fragment_open_transaction_certificate_0", com.midarel.order.R.layout.fragment_open_transaction_certificate);
      sKeys.put("layout/fragment_point_cost_list_0", com.midarel.order.R.layout.fragment_point_cost_list);
      sKeys.put("layout/fragment_point_recharge_list_0", com.midarel.order.R.layout.fragment_point_recharge_list);
      sKeys.put("layout/fragment_seller_refund_finish_0", com.midarel.order.R.layout.fragment_seller_refund_finish);
      sKeys.put("layout/fragment_seller_refund_process_0", com.midarel.order.R.layout.fragment_seller_refund_process);
      sKeys.put("layout/fragment_tab_cart_binding_0", com.midarel.order.R.layout.fragment_tab_cart_binding);
      sKeys.put("layout/fragment_trade_list_0", com.midarel.order.R.layout.fragment_trade_list);
      sKeys.put("layout/item_address_list_view_0", com.midarel.order.R.layout.item_address_list_view);
      sKeys.put("layout/item_footer_cart_0", com.midarel.order.R.layout.item_footer_cart);
      sKeys.put("layout/item_funds_details_item_0", com.midarel.order.R.layout.item_funds_details_item);
      sKeys.put("layout/item_header_cart_0", com.midarel.order.R.layout.item_header_cart);
      sKeys.put("layout/item_item_cart_0", com.midarel.order.R.layout.item_item_cart);
      sKeys.put("layout/item_open_transaction_picture_0", com.midarel.order.R.layout.item_open_transaction_picture);
      sKeys.put("layout/item_order_address_0", com.midarel.order.R.layout.item_order_address);
      sKeys.put("layout/item_order_header_cart_0", com.midarel.order.R.layout.item_order_header_cart);
      sKeys.put("layout/item_order_item_cart_0", com.midarel.order.R.layout.item_order_item_cart);
      sKeys.put("layout/item_point_cost_header_0", com.midarel.order.R.layout.item_point_cost_header);
      sKeys.put("layout/item_point_cost_item_0", com.midarel.order.R.layout.item_point_cost_item);
      sKeys.put("layout/item_point_header_0", com.midarel.order.R.layout.item_point_header);
      sKeys.put("layout/item_point_item_0", com.midarel.order.R.layout.item_point_item);
      sKeys.put("layout/item_recycle_order_footer_0", com.midarel.order.R.layout.item_recycle_order_footer);
      sKeys.put("layout/item_recycle_order_header_0", com.midarel.order.R.layout.item_recycle_order_header);
      sKeys.put("layout/item_recycle_order_item_0", com.midarel.order.R.layout.item_recycle_order_item);
      sKeys.put("layout/trade_activity_bind_bank_list_0", com.midarel.order.R.layout.trade_activity_bind_bank_list);
      sKeys.put("layout/trade_fragment_bind_account_bank_0", com.midarel.order.R.layout.trade_fragment_bind_account_bank);
      sKeys.put("layout/trade_fragment_bind_account_bank_choose_0", com.midarel.order.R.layout.trade_fragment_bind_account_bank_choose);
      sKeys.put("layout/trade_fragment_bind_member_address_0", com.midarel.order.R.layout.trade_fragment_bind_member_address);
    }
  }

  /**
   * Holder for the bindable-property names, initialized on the first convertBrIdToString call in
   * the same way InnerLayoutIdLookup is initialized on first use.
   */
  private static class InnerBrLookup {
    /**
     * Holds 44 names under the ids 0 to 43; SparseArray keeps its int keys sorted and finds them
     * by binary search.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(45);

    static {
      // Id 0, "_all", is the data-binding entry under which a change to every property of a bound
      // object is reported.
      sKeys.put(0, "_all");
      sKeys.put(1, "hasAddress");
      sKeys.put(2, "totalPrice");
      sKeys.put(3, "available");
      sKeys.put(4, "isPrivate");
      sKeys.put(5, "compName");
      sKeys.put(6, "productName");
      sKeys.put(7, "deliveryId");
      sKeys.put(8, "productImage");
      sKeys.put(9, "shipping");
      sKeys.put(10, "price");
      sKeys.put(11, "value");
      sKeys.put(12, "key");
      sKeys.put(13, "address");
      sKeys.put(14, "productId");
      sKeys.put(15, "cartId");
      sKeys.put(16, "mobile");
      sKeys.put(17, "productNumber");
      sKeys.put(18, "message");
      sKeys.put(19, "realName");
      sKeys.put(20, "normId");
      sKeys.put(21, "isDefault");
      sKeys.put(22, "unit");
      sKeys.put(23, "companyId");
      sKeys.put(24, "orderDiscount");
      sKeys.put(25, "minimum");
      sKeys.put(26, "confirmOrderInfo");
      sKeys.put(27, "addressInfo");
      sKeys.put(28, "item");
      sKeys.put(29, "itemExtra");
      // Names are case-sensitive: "CartListInfo" at id 30 and "cartListInfo" at id 37 are separate
      // properties with separate ids, as are the pairs at ids 26 and 41, 33 and 42, and 34 and 39.
      sKeys.put(30, "CartListInfo");
      sKeys.put(31, "list");
      sKeys.put(32, "operator");
      sKeys.put(33, "addressDataInfo");
      sKeys.put(34, "productListInfo");
      sKeys.put(35, "refundDetail");
      sKeys.put(36, "vm");
      sKeys.put(37, "cartListInfo");
      sKeys.put(38, "logisticInfo");
      sKeys.put(39, "ProductListInfo");
      sKeys.put(40, "proInfo");
      sKeys.put(41, "ConfirmOrderInfo");
      sKeys.put(42, "AddressDataInfo");
      // 43 is the highest id held; a lookup above it finds no entry and returns null.
      sKeys.put(43, "info");
    }
  }
}
