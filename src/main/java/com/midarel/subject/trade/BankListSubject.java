/*
 * Data holder for a bank chooser, with a full bank list and a separate list of common banks, each
 * bank kept as a code, a name and a first letter.
 */
package com.midarel.subject.trade;

import java.util.List;

/**
 * Banks for the bank chooser: all banks and the common ones.
 */
public class BankListSubject {

    private List<BankInfo> bankList;
    /**
     * Kept apart from bankList; nothing here links the two lists or removes entries found in both.
     */
    private List<BankInfo> commonBankList;

    public List<BankInfo> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankInfo> bankList) {
        this.bankList = bankList;
    }

    public List<BankInfo> getCommonBankList() {
        return commonBankList;
    }

    public void setCommonBankList(List<BankInfo> commonBankList) {
        this.commonBankList = commonBankList;
    }

    public static class BankInfo {

        private String bankCode;
        private String bankName;
        private String firstLetter;

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
