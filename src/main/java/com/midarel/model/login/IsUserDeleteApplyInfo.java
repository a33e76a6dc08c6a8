package com.midarel.model.login;

/**
 * Whether an account deletion was applied for ("1") or not ("0").
 */
public class IsUserDeleteApplyInfo {

    private String isDeleteApply;

    public String getIsDeleteApply() {
        return isDeleteApply;
    }

    public void setIsDeleteApply(String isDeleteApply) {
        this.isDeleteApply = isDeleteApply;
    }
}
