/*
 * Static helpers for a transaction-opening form. readOnly decides, per field name, whether an
 * input is locked, based on the activation flag, customer type, bank account and audit status,
 * using the four field-name arrays. The other helpers test for missing bank data, mask ID numbers
 * for display and check whether every certification image is present.
 */
package com.midarel.trade.ui.viewmodel;

import android.text.TextUtils;

import com.midarel.model.trade.OpenTransactionInfo;

import java.util.Arrays;

public class OpenTransactionViewModel {

    /**
     * Field names to lock. The NOT_ACTIVE arrays apply to an inactive account with audit status
     * no, and the ACTIVE arrays apply otherwise; PERSON uses the GR arrays and every other
     * customer type uses the QY arrays.
     */
    public static String[] NOT_ACTIVE_GR = {"customerType"};
    public static String[] NOT_ACTIVE_QY = {"customerType"};
    public static String[] ACTIVE_GR = {"customerType", "headBankCode", "branchBankCode",
            "bankProvinceRegionCode", "bankAccountNumber", "signedName",
            "idCard", "email", "memberAddress", "images"};
    public static String[] ACTIVE_QY = {"customerType", "headBankCode", "branchBankCode",
            "bankProvinceRegionCode", "bankAccountNumber", "signedName",
            "legalPerson", "idCard", "businessLicence", "email",
            "memberAddress", "images"};

    /**
     * Every field is editable while the audit status is un, no bank account number exists, or ison
     * is null; that null test comes first, so the later !ison unboxing never sees null. Example:
     * ison true, PERSON, item "email", a non-empty account and status no skip both branches and
     * give true through ACTIVE_GR.
     */
    public static boolean readOnly(
            Boolean ison,
            OpenTransactionInfo.CustomerType customerType,
            String itemName, String bankAccountNumber,
            OpenTransactionInfo.AuditStatus auditStatus) {
        boolean readOnly;
        if (OpenTransactionInfo.AuditStatus.un.equals(auditStatus) ||
                (TextUtils.isEmpty(bankAccountNumber)) || null == ison) {
            readOnly = false;
        } else if (!ison && OpenTransactionInfo.AuditStatus.no.equals(auditStatus)) {
            if (OpenTransactionInfo.CustomerType.PERSON.equals(customerType))
                readOnly = Arrays.asList(NOT_ACTIVE_GR).contains(itemName);
            else
                readOnly = Arrays.asList(NOT_ACTIVE_QY).contains(itemName);
        } else {
            if (OpenTransactionInfo.CustomerType.PERSON.equals(customerType))
                readOnly = Arrays.asList(ACTIVE_GR).contains(itemName);
            else
                readOnly = Arrays.asList(ACTIVE_QY).contains(itemName);
        }
        return readOnly;
    }

    /**
     * True when either the account number or the bank code is null or empty.
     */
    public static boolean isNewOrFirstRejected(String bankAccountNumber, String bankCode) {
        return TextUtils.isEmpty(bankAccountNumber) || TextUtils.isEmpty(bankCode);
    }

    /**
     * Masks all but the last four characters, e.g. "123456789" becomes "*****6789". Input of four
     * characters or fewer is returned as is, and null or empty input gives "".
     */
    public static String showID(String s) {
        String result = "";
        if (!TextUtils.isEmpty(s)) {
            try {
                int count = s.length() - 4;
                if (count > 0) {
                    for (int i = 0; i < count; i++)
                        result += "*";
                    result += s.substring(s.length() - 4, s.length());
                } else
                    result = s;
            } catch (Exception e) {
                result = s;
            }
        }
        return result;
    }

    /**
     * True only when the image collection for the customer's type holds exactly as many entries as
     * that type's image key array; a null info gives false.
     */
    public static boolean hasCertification(OpenTransactionInfo value) {
        boolean result;
        if (null == value) result = false;
        else {
            if (OpenTransactionInfo.CustomerType.PERSON == value.customerType.get()) {
                result = value.grImages.size() == OpenTransactionInfo.IMAGE_KEY_GR.length;
            } else {
                result = value.qyImages.size() == OpenTransactionInfo.IMAGE_KEY_QY.length;
            }
        }
        return result;
    }
}
