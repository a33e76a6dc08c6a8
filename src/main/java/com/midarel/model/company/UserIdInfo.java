/*
 * Holds a user's identity details, going by the field comments: an ID number, contact person, ID
 * card images, company name, business licence image and reject reason. Each field has a plain
 * getter and setter.
 */
package com.midarel.model.company;

import com.midarel.model.base.OldImageInfo;

import java.util.ArrayList;

/**
 * 用户身份信息
 *
 */
public class UserIdInfo {
	private String ID;//身份证号码
	private String operator;//联系人
	private ArrayList<OldImageInfo> IDImages;//身份证图片
	private String compName;
	private OldImageInfo BusinessImage;//营业执照图片
	private String rejectReason;

	public String getID() {
		return ID;
	}

	/**
	 * Fields that start with an upper-case letter are assigned without "this". The parameters iD
	 * and businessImage differ from the fields in case, so they do not shadow them.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public ArrayList<OldImageInfo> getIDImages() {
		return IDImages;
	}

	public void setIDImages(ArrayList<OldImageInfo> list) {
		IDImages = list;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}
	public OldImageInfo getBusinessImage() {
		return BusinessImage;
	}

	public void setBusinessImage(OldImageInfo businessImage) {
		BusinessImage = businessImage;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
}
