/*
 * Gathers constants for the product, pattern and company screens: small integer codes, keys for
 * search parameters and search-history storage, Chinese page and tab titles, and fixed keyword
 * lists for filter rows. In every list with more than one entry, position 0 holds the "all"
 * choice.
 */
package com.midarel.data;

public class ProductConst {

	// 只要花型
	public static final int ONLY_FLOWER = 1;
	// 只要面料
	public static final int ONLY_MATERIAL = 2;
	// AR图片上传
	public static final int AR_UP_PHOTO = 16;

	// 关键词
	public static final String KEY_PRODUCT_KEYWORD = "keyword";

	// 品类id
	public static final String KEY_PRODUCT_CATECODE = "cateCode";

	// 产品属性id
	public static final String KEY_PRODUCT_PVIDS = "pvids";

	public static final String KEY_COMPANYID = "companyId";

	public static final String TITLE_COMPANY_DETAIL_INFO = "企业介绍";

	public static final String TITLE_COMPANY_DETAIL_PRODUCT = "面料产品";

	public static final String TITLE_COMPANY_DETAIL_FLOWER = "花型产品";

	public static final String TITLE_COMPANY_DETAIL_PRODUCT_QFC = "产品介绍";

	public static final String TITLE_NEARLY_COMPANY = "附近同行";

	public static final String TITLE_COMPANY_DETAIL_PRODUCT_SEARCH = "面料";

	public static final String TITLE_COMPANY_DETAIL_FLOWER_SEARCH = "花型";

	// 面料历史搜索关键词key
	public static final String SEARCH_HISTORY_KEY = "productSearchHistoryKey";

	// 企业历史搜索关键词key
	public static final String COMPANY_SEARCH_HISTORY_KEY = "companySearchHistoryKey";

	// 花型历史搜索关键词key
	public static final String SEARCH_FLOWER_HISTORY_KEY = "flowerSearchHistroyKey";

	// 历史搜索关键词最大个数
	public static final int MAX_NUM_HISTORY_WORD = 10;

	/**
	 * Each of these four lists has nine entries: index 0 is the "all" option and indexes 1 to 8
	 * are concrete keywords.
	 */
	public final static String[] KEYWORDS_XH = { "全部", "雪纺", "蕾丝", "帆布", "印花", "毛呢", "化纤", "麂皮绒", "牛仔" };

	public final static String[] KEYWORDS_MLJG = { "全部", "针织", "梭织", "印染", "绣花", "烫金", "植绒", "符合", "涂层" };

	public final static String[] KEYWORDS_PB = { "全部", "府绸", "巴厘纱", "贡缎", "雪纺", "纱卡", "色丁", "乱麻", "汗布" };

	public final static String[] KEYWORDS_CLCS = { "全部", "色织", "遮光", "提花", "印染", "印花", "绣花", "辅料", "成品" };

	/**
	 * This holds one empty string rather than nothing, so its length is 1 and index 0 can be read.
	 */
	public final static String[] KEYWORDS_QT = { "" };

	public final static String[] KEYWORDS_SX_BELT = { "全部", "北市场", "北联市场", "东升路D区", "联合市场", "东市场", "东升路市场",
			"坯布市场", "天汇市场", "围巾市场", "东门市场" };

	/**
	 * This list has nine entries against eleven in KEYWORDS_SX_BELT. The last two markets are left
	 * out, and the fourth entry reads 东升路市场D区 instead of 东升路D区.
	 */
	public final static String[] KEYWORDS_BELT_201811 = { "全部", "北市场", "北联市场", "东升路市场D区", "联合市场", "东市场", "东升路市场",
			"坯布市场", "天汇市场" };

	/**
	 * Like KEYWORDS_QT, this holds a single empty-string entry.
	 */
	public final static String[] KEYWORDS_GZ_BELT = { "" };

}
