/*
 * Collects constants for the purchase screens: a search-history key, tab titles, integer codes for
 * the publish, login, detail and upload steps, a sort key, and Chinese dialog texts and labels
 * about viewing a buyer's contact details.
 */
package com.midarel.data;

public class PurchaseConst {

	// 关键词历史
	public final static String SEARCH_HISTORY_KEY = "searchHistoryKeyPurchase";

	// 新采购
	public static final String TITLE_NEW_PURCHASE = "最新采购";

	// 推荐采购
	public static final String TITLE_RECOMMEND_PURCHASE = "推荐采购";

	// 与我相关
	public static final String TITLE_ABOUT_ME_PURCHASE = "与我相关";

	// 商家发布成功
	public static final int PUB_PURCHASE_SUCCESS = 1;

	// 商家发布浏览
	public static final int PUB_PURCHASE_BROWSE = 2;

	// 我要发布采购成功后延时事件
	public static final int DELAY_PURCHASE_SUCCESS = 2;

	// 我要采购页面上传
	public static final int AR_UP_PHOTO = 16;

	// 个人发布采购
	public static final int PUB_PURCHASE = 8;

	// 个人登录请求码
	public static final int REQUEST_CODE_LOGIN = 7;

	// 前往采购详情页面
	public static final int GO_PURCHASE_DETAIL = 9;
	
	public static final String PURCHASE_SORT_TIME ="timeSort";//按时间排序
	
	//联系方式弹框
	public static final String CONTACT_AUDIT_TITLE = "采购商进行了相关设置，你需要向采购商进行报价后，才能查看联系方式。";//需要报价
	public static final String CONTACT_CON_TITLE = "该采购商未公开联系方式，您可以报价或者发消息。";//直接沟通
	public static final String CONTACT_QUOTE_TITLE = "该采购商未公开联系方式，您可以先给他在线报价或者发消息。";
	/**
	 * The cost of 10 points is written into the text of this message and the two after it, not
	 * taken from a number, so a new price means editing all three strings.
	 */
	public static final String CONTACT_PAY_BALANCE = "查看此采购信息联系方式需要消耗纺织订单余额10点";//消耗余额
	public static final String CONTACT_PAY_BALANCE_NO = "系统检测到您的纺织订单余额已不足，您可以在电脑端进行充值";//余额不足
	public static final String CONTACT_PAY_FREE = "查看此采购信息联系方式需要消耗奖励点10点";//消耗奖励点
	
	public static final String CONTACT_PAY_FREE_NO = "系统检测到您的奖励点已不足，是否消耗纺织订单余额10点进行查看";//消耗余额查看
	
	public static final String CONTACT_QUOTE = "我要报价";
	public static final String CONTACT_SEE = "查看";
	
	//联系方式
	public static final String CONTACT_SHOW_WAY_PUBLIC= "公开";
	/**
	 * This text says contact details stay hidden after a quote, while the next one says they show
	 * at once.
	 */
	public static final String CONTACT_SHOW_WAY_QUOTE= "报价后联系方式不可见";
	public static final String CONTACT_SHOW_WAY_AUDIT= "报价后立即可见";
	
}
