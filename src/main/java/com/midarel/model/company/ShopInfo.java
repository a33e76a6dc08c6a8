/*
 * Holds the business profile of the company now logged in: logo and image, nature, name, contacts,
 * intro, main products, categories, address split into province, city and county, and review
 * status with a reject reason. Fax numbers are stored as a list of parts. getFax and setFax
 * convert between that list and one hyphen-joined string, while getCompFaxDto and setCompFaxDto
 * expose the list itself. Both pairs share compFaxDto.
 */
package com.midarel.model.company;

import com.midarel.model.base.OldImageInfo;
import com.midarel.model.product.CategoryInfo;

import java.util.ArrayList;

/**
 * 经营资料,当前登录企业信息
 *
 */
public class ShopInfo{
	private OldImageInfo compLogoImgDto;//公司logo
	private OldImageInfo compXxiangImgDto;//企业形象图片
	private String compNature;// 企业性质
	private String compName;//公司名称
	private String compContacter;//联系人
	private String compMobile;//手机号
	private String compTelphone;//联系号码  
	/**
	 * Both fax accessor pairs read and write this list, so whichever setter runs last decides its
	 * content.
	 */
	private ArrayList<String> compFaxDto ;//传真
	private String compIntro;//公司简介
	private ArrayList<String> compMainProductDto;//主营产品
	private ArrayList<CategoryInfo> compCategoryDto;//所述行业
	private String compAddress;//地址
	private String compProv;//省
	private String compCity;//市
	private String compCounty;//区
	private String certStatus;//认证状态 保存经营资料时不用传值
	private String authenticateStatus; //0未通过，1已通过 保存经营资料时不用传值
	private String rejectReason;//失败原因
	private ArrayList<String> compModelDto;

	public String getFax() {
		// Joins the parts with "-" placed only between them. For example, ["0571","8888"] gives
		// "0571-8888", a one-element list gives that element alone, and a null or empty list gives
		// "".
		StringBuffer sb = new StringBuffer();
		if(compFaxDto !=null){
			for(int i = 0 ; i < compFaxDto.size() ; i ++){
				// Checking for the last index keeps a hyphen from trailing after the final part.
				if(i == compFaxDto.size()-1){
					sb.append(compFaxDto.get(i));
				}else{
					sb.append(compFaxDto.get(i));
					sb.append("-");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Always replaces compFaxDto with a new list, so a list given earlier to setCompFaxDto is
	 * dropped, not changed; a null argument leaves an empty list. The string is split on "-", so
	 * "0571-8888-1" gives three parts. String.split drops trailing empty parts, so "0571-" gives
	 * ["0571"], and "" gives one empty part. setFax("0571-8888") followed by getFax() returns
	 * "0571-8888".
	 */
	public void setFax(String compTelphone) {
		this.compFaxDto = new ArrayList<String>();
		if(compTelphone != null){
			String[] temp =compTelphone.split("-");
			for(int i = 0 ; i < temp.length ; i ++){
				this.compFaxDto.add(temp[i]);
			}
		}
	}

	public ArrayList<String> getCompFaxDto() {
		return compFaxDto;
	}

	public void setCompFaxDto(ArrayList<String> compFaxDto) {
		this.compFaxDto = compFaxDto;
	}

	public OldImageInfo getCompLogoImgDto() {
		return compLogoImgDto;
	}
	public void setCompLogoImgDto(OldImageInfo compLogoImgDto) {
		this.compLogoImgDto = compLogoImgDto;
	}
	public OldImageInfo getCompXxiangImgDto() {
		return compXxiangImgDto;
	}
	public void setCompXxiangImgDto(OldImageInfo compXxiangImgDto) {
		this.compXxiangImgDto = compXxiangImgDto;
	}
	public String getCompNature() {
		return compNature;
	}
	public void setCompNature(String compNature) {
		this.compNature = compNature;
	}
	public String getCompName() {
		return compName;
	}
	public void setCompName(String compName) {
		this.compName = compName;
	}
	public String getCompContacter() {
		return compContacter;
	}
	public void setCompContacter(String compContacter) {
		this.compContacter = compContacter;
	}
	public String getCompMobile() {
		return compMobile;
	}
	public void setCompMobile(String compMobile) {
		this.compMobile = compMobile;
	}
	public String getCompTelphone() {
		return compTelphone;
	}
	public void setCompTelphone(String compTelphone) {
		this.compTelphone = compTelphone;
	}

	public String getCompIntro() {
		return compIntro;
	}
	public void setCompIntro(String compIntro) {
		this.compIntro = compIntro;
	}

	public String getCompAddress() {
		return compAddress;
	}
	public void setCompAddress(String compAddress) {
		this.compAddress = compAddress;
	}
	public String getCompProv() {
		return compProv;
	}
	public void setCompProv(String compProv) {
		this.compProv = compProv;
	}
	public String getCompCity() {
		return compCity;
	}
	public void setCompCity(String compCity) {
		this.compCity = compCity;
	}
	public String getCompCounty() {
		return compCounty;
	}
	public void setCompCounty(String compCounty) {
		this.compCounty = compCounty;
	}

	public String getCertStatus() {
		return certStatus;
	}
	public void setCertStatus(String certStatus) {
		this.certStatus = certStatus;
	}
	public String getAuthenticateStatus() {
		return authenticateStatus;
	}
	public void setAuthenticateStatus(String authenticateStatus) {
		this.authenticateStatus = authenticateStatus;
	}
	public String getRejectReason() {
		return rejectReason;
	}
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public ArrayList<String> getCompMainProductDto() {
		return compMainProductDto;
	}

	public void setCompMainProductDto(ArrayList<String> compMainProductDto) {
		this.compMainProductDto = compMainProductDto;
	}

	public ArrayList<CategoryInfo> getCompCategoryDto() {
		return compCategoryDto;
	}

	public void setCompCategoryDto(ArrayList<CategoryInfo> compCategoryDto) {
		this.compCategoryDto = compCategoryDto;
	}

	public ArrayList<String> getCompModelDto() {
		return compModelDto;
	}

	public void setCompModelDto(ArrayList<String> compModelDto) {
		this.compModelDto = compModelDto;
	}
}
