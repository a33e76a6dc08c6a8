/*
 * Carries one company's profile: contact fields, logo and images, medals, certification flags, a
 * product sample and product list, series and categories, and praise, follow and booth data. Java
 * serialization writes it, and fastjson annotations rename one JSON key and keep one field out of
 * JSON output. Several list and product fields are transient, so Java serialization leaves them
 * out. A static helper turns a nature code into a display name. Nested classes describe series,
 * categories, medals, flags and pictures.
 */
package com.midarel.model.company;

import com.alibaba.fastjson.annotation.JSONField;
import com.midarel.model.im.IMInfo;
import com.midarel.model.product.ProductInfo;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class CompanyInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized data readable after the class changes, as long as
	 * this number is left alone.
	 */
	private static final long serialVersionUID = 7247714666080613254L;
	private String id;
	private String title;
	private String compNature;
	private String logo;
	private String compXxiangImg;
	private String mobile;
	private String tel;
	private String fax;
	private String callNum;
	private String compModel;
	private String mainProduct;
	private String addressDetail;
	/**
	 * certifications is not transient, so Java serialization keeps it, unlike imgList and medals
	 * below.
	 */
	private ArrayList<String> certifications;
	/**
	 * Transient fields are skipped by Java serialization, so imgList, medals, product and list are
	 * null on a deserialized copy and must be set again.
	 */
	private transient ArrayList<CompanyPic> imgList;
	private transient ArrayList<Metal> medals;
	private String desc;
	private String address;
	private CompFlag flagMap;
	/**
	 * product holds a single product, while list holds several; they are set separately.
	 */
	private transient ProductInfo product;
	private transient ArrayList<ProductInfo> list;
	/**
	 * count and productCount are separate string fields, and the code does not tie them together.
	 */
	private String count;
	private String defaultAlbumId;
	private String shopTitle;
	private String publicTimeString;
	private String productCount;
	private IMInfo im;
	private String follow;
	private String openTradeStatus; //是否开通了交易
	private String isAuthenticate; //是否实名认证 0:未认证 1:已认证

	/**
	 * Primitive booleans, so both read false until a setter is called.
	 */
	private  boolean hasPattern; //是否具有样品
	private boolean hasProduct;  //是否具有产品
	private String  isAdv;
	private String  flagYellow; // 是否加入黄金展位
	private String  cateCode;
	private PoiInfo poi ;
	private  ArrayList<SeriesInfo> listSeries; //系列
	private ArrayList<CateListInfo> catelist;

	/**
	 * The fields from here on are package-private and are reached from outside through their
	 * getters and setters.
	 */
	String praiseCounts;
	/**
	 * The JSON key is lower-case "ispraise", so this annotation is what binds that key to isPraise
	 * when fastjson reads or writes JSON.
	 */
	@JSONField(name = "ispraise")
	String isPraise;//1为赞过，0为未赞过
	String boothNoWithMarket;
	/**
	 * serialize = false keeps recImage out of JSON written by fastjson; a value in incoming JSON
	 * can still be read, and the setter still works.
	 */
	@JSONField(serialize = false)
	String recImage;
	/**
	 * Static nested class, so an instance can be created without an enclosing CompanyInfo;
	 * instances fill listSeries.
	 */
	public static class SeriesInfo implements Serializable{
		private String productSeriesName;
		private String productSeriesId;

		public String getProductSeriesName() {
			return productSeriesName;
		}

		public void setProductSeriesName(String productSeriesName) {
			this.productSeriesName = productSeriesName;
		}

		public String getProductSeriesId() {
			return productSeriesId;
		}

		public void setProductSeriesId(String productSeriesId) {
			this.productSeriesId = productSeriesId;
		}
	}

	/**
	 * Static nested class used for catelist entries; its cateCode is a separate field from the
	 * outer class's cateCode.
	 */
	public static class CateListInfo implements Serializable{
		private String cateCode;
		private String cateName;

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}

		public String getCateName() {
			return cateName;
		}

		public void setCateName(String cateName) {
			this.cateName = cateName;
		}
	}


	/**
	 * Compares the code only against "0" and "1"; any other value, such as "2" or an empty string,
	 * falls through to the third label. A null code throws NullPointerException because equals is
	 * called on the argument.
	 */
	public static String getCompanyNatrurNameByCode(String code) {
		if (code.equals("0")) {
			return "个人";
		}else if (code.equals("1")) {
			return "企业";
		}else{
			return "个体工商户";
		}
	}
	
	public String getShopTitle() {
		return shopTitle;
	}

	public void setShopTitle(String shopTitle) {
		this.shopTitle = shopTitle;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompNature() {
		return compNature;
	}

	public void setCompNature(String compNature) {
		this.compNature = compNature;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCompXxiangImg() {
		return compXxiangImg;
	}

	public void setCompXxiangImg(String compXxiangImg) {
		this.compXxiangImg = compXxiangImg;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getCallNum() {
		return callNum;
	}

	public void setCallNum(String callNum) {
		this.callNum = callNum;
	}

	public String getCompModel() {
		return compModel;
	}

	public void setCompModel(String compModel) {
		this.compModel = compModel;
	}

	public String getMainProduct() {
		return mainProduct;
	}

	public void setMainProduct(String mainProduct) {
		this.mainProduct = mainProduct;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public ArrayList<CompanyPic> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<CompanyPic> imgList) {
		this.imgList = imgList;
	}

	public ArrayList<Metal> getMedals() {
		return medals;
	}

	public void setMedals(ArrayList<Metal> medals) {
		this.medals = medals;
	}

	public ArrayList<String> getCertifications() {
		return certifications;
	}

	public void setCertifications(ArrayList<String> certifications) {
		this.certifications = certifications;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public CompFlag getFlagMap() {
		return flagMap;
	}

	public void setFlagMap(CompFlag flagMap) {
		this.flagMap = flagMap;
	}

	public ProductInfo getProduct() {
		return product;
	}

	public void setProduct(ProductInfo product) {
		this.product = product;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<ProductInfo> getList() {
		return list;
	}

	public void setList(ArrayList<ProductInfo> list) {
		this.list = list;
	}

	public String getDefaultAlbumId() {
		return defaultAlbumId;
	}

	public void setDefaultAlbumId(String defaultAlbumId) {
		this.defaultAlbumId = defaultAlbumId;
	}

	public String getPublicTimeString() {
		return publicTimeString;
	}

	public void setPublicTimeString(String publicTimeString) {
		this.publicTimeString = publicTimeString;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public IMInfo getIm() {
		return im;
	}

	public void setIm(IMInfo im) {
		this.im = im;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	public String getOpenTradeStatus() {
		return openTradeStatus;
	}

	public void setOpenTradeStatus(String openTradeStatus) {
		this.openTradeStatus = openTradeStatus;
	}

	public String getIsAuthenticate() {
		return isAuthenticate;
	}

	public void setIsAuthenticate(String isAuthenticate) {
		this.isAuthenticate = isAuthenticate;
	}

	public boolean isHasPattern() {
		return hasPattern;
	}

	public void setHasPattern(boolean hasPattern) {
		this.hasPattern = hasPattern;
	}

	public boolean isHasProduct() {
		return hasProduct;
	}

	public void setHasProduct(boolean hasProduct) {
		this.hasProduct = hasProduct;
	}

	public String getIsAdv() {
		return isAdv;
	}

	public void setIsAdv(String isAdv) {
		this.isAdv = isAdv;
	}

	public String getFlagYellow() {
		return flagYellow;
	}

	public void setFlagYellow(String flagYellow) {
		this.flagYellow = flagYellow;
	}

	public String getCateCode() {
		return cateCode;
	}

	public void setCateCode(String cateCode) {
		this.cateCode = cateCode;
	}

	public PoiInfo getPoi() {
		return poi;
	}

	public void setPoi(PoiInfo poi) {
		this.poi = poi;
	}

	public ArrayList<SeriesInfo> getListSeries() {
		return listSeries;
	}

	public void setListSeries(ArrayList<SeriesInfo> listSeries) {
		this.listSeries = listSeries;
	}

	public ArrayList<CateListInfo> getCatelist() {
		return catelist;
	}

	public void setCatelist(ArrayList<CateListInfo> catelist) {
		this.catelist = catelist;
	}

	public String getPraiseCounts() {
		return praiseCounts;
	}

	public void setPraiseCounts(String praiseCounts) {
		this.praiseCounts = praiseCounts;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getBoothNoWithMarket() {
		return boothNoWithMarket;
	}

	public void setBoothNoWithMarket(String boothNoWithMarket) {
		this.boothNoWithMarket = boothNoWithMarket;
	}

	public String getRecImage() {
		return recImage;
	}

	public void setRecImage(String recImage) {
		this.recImage = recImage;
	}

	//金银
	public class Metal  implements Serializable{
		/**
		 * Metal is an inner class, not static, so each instance needs an enclosing CompanyInfo and
		 * is created as outer.new Metal(); medals holds these.
		 */
		private String smallImg;
		private String bigImg;
		private String title;
		public String getSmallImg() {
			return smallImg;
		}
		public void setSmallImg(String smallImg) {
			this.smallImg = smallImg;
		}
		public String getBigImg() {
			return bigImg;
		}
		public void setBigImg(String bigImg) {
			this.bigImg = bigImg;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}

	// 公司认证
	public class CompFlag  implements Serializable{
		/**
		 * CompFlag is an inner class, not static, so each instance needs an enclosing CompanyInfo;
		 * flagMap holds one. QfcCompListInfo.FlagMap has the same three fields.
		 */
		private String openYear;
		private String certification;
		private String trustGrade;
		public String getOpenYear() {
			return openYear;
		}

		public void setOpenYear(String openYear) {
			this.openYear = openYear;
		}

		public String getCertification() {
			return certification;
		}

		public void setCertification(String certification) {
			this.certification = certification;
		}

		public String getTrustGrade() {
			return trustGrade;
		}

		public void setTrustGrade(String trustGrade) {
			this.trustGrade = trustGrade;
		}
	}

	//企业图片
	public class CompanyPic  implements Serializable{
		/**
		 * CompanyPic is an inner class, not static, and needs an enclosing CompanyInfo. It has the
		 * same five field names as QfcCompListInfo.ImageInfo, and its fields are declared after
		 * the methods, which changes nothing in Java.
		 */
		private String imageCode;

		public void setBig(String big) {
			this.big = big;
		}

		public void setImageCode(String imageCode) {
			this.imageCode = imageCode;
		}

		public void setMiddle(String middle) {
			this.middle = middle;
		}

		public void setOrigin(String origin) {
			this.origin = origin;
		}

		public void setSmall(String small) {
			this.small = small;
		}

		public String getBig() {
			return big;
		}

		public String getImageCode() {
			return imageCode;
		}

		public String getMiddle() {
			return middle;
		}

		public String getOrigin() {
			return origin;
		}

		public String getSmall() {
			return small;
		}

		private String big;
		private String middle;
		private String origin;
		private String small;
	}
}
