package com.midarel.model.trade;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableField;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The online-trade account form (openapi.seller.trade.get / .open). Each text field is an
 * ObservableField bound by the account screens; the certificate images are kept by upload key,
 * local paths in grImages/qyImages and uploaded codes in grImageCodes/qyImageCodes.
 */
public class OpenTransactionInfo extends BaseObservable implements Serializable {

    /** Upload keys of the five personal certificate slots, in slot order. */
    public static final String[] IMAGE_KEY_GR = {"idCardFront", "idCardBack", "idCardHold", "bankCardFront", "bankCardHold"};
    /** Upload keys of the five enterprise certificate slots, in slot order. */
    public static final String[] IMAGE_KEY_QY = {"businessLicenceImage", "legalIdCardFront", "legalIdCardBack", "bankPermitImage", "licenseHold"};

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        out.defaultWriteObject();
        out.writeObject(new HashMap<>(grImages));
        out.writeObject(new HashMap<>(qyImages));
    }

    @SuppressWarnings("unchecked")
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        grImages = new ObservableArrayMap<>();
        grImages.putAll((Map<String, String>) in.readObject());
        qyImages = new ObservableArrayMap<>();
        qyImages.putAll((Map<String, String>) in.readObject());
    }

    public enum CustomerType {
        PERSON, ENTERPRISE
    }

    /** un = not submitted, in = being audited, ok = passed, no = rejected. */
    public enum AuditStatus {
        un, in, ok, no
    }

    public final ObservableField<String> id = new ObservableField<>();
    public final ObservableField<String> signedName = new ObservableField<>();
    public final ObservableField<String> accountName = new ObservableField<>();
    public final ObservableField<String> email = new ObservableField<>();
    public final ObservableField<String> idCard = new ObservableField<>();
    public final ObservableField<String> businessLicence = new ObservableField<>();
    public final ObservableField<String> legalPerson = new ObservableField<>();
    public final ObservableField<String> rejectReason = new ObservableField<>();
    public final ObservableField<String> ledgerNo = new ObservableField<>();
    public final ObservableField<String> headBankCode = new ObservableField<>();
    public final ObservableField<String> headBankName = new ObservableField<>();
    public final ObservableField<String> bankName = new ObservableField<>();
    public final ObservableField<String> branchBankCode = new ObservableField<>();
    public final ObservableField<String> bankProvince = new ObservableField<>();
    public final ObservableField<String> bankProvinceRegionCode = new ObservableField<>();
    public final ObservableField<String> bankCity = new ObservableField<>();
    public final ObservableField<String> bankCityRegionCode = new ObservableField<>();
    public final ObservableField<String> bankAccountNumber = new ObservableField<>();
    public final ObservableField<String> sureBankAccountNumber = new ObservableField<>();
    public final ObservableField<String> memberAddress = new ObservableField<>();
    public final ObservableField<String> memberProvinceRegion = new ObservableField<>();
    public final ObservableField<String> memberProvinceRegionCode = new ObservableField<>();
    public final ObservableField<String> memberCityRegion = new ObservableField<>();
    public final ObservableField<String> memberCityRegionCode = new ObservableField<>();
    public final ObservableField<String> memberCountyRegion = new ObservableField<>();
    public final ObservableField<String> memberCountyRegionCode = new ObservableField<>();
    public final ObservableField<Boolean> divideActive = new ObservableField<>();
    public final ObservableField<CustomerType> customerType = new ObservableField<>(CustomerType.PERSON);
    public final ObservableField<AuditStatus> auditStatus = new ObservableField<>(AuditStatus.un);

    // not Serializable: written as plain maps by writeObject and rebuilt by readObject
    public transient ObservableArrayMap<String, String> grImages = new ObservableArrayMap<>();
    public transient ObservableArrayMap<String, String> qyImages = new ObservableArrayMap<>();
    public final HashMap<String, String> grImageCodes = new HashMap<>();
    public final HashMap<String, String> qyImageCodes = new HashMap<>();

    /** The text fields (ObservableField<String>) by their field name, which is also the JSON key. */
    private Map<String, ObservableField<String>> textFields() {
        Map<String, ObservableField<String>> map = new HashMap<>();
        for (Field f : OpenTransactionInfo.class.getFields()) {
            if (f.getType() == ObservableField.class && f.getGenericType().getTypeName().endsWith("<java.lang.String>")) {
                try {
                    @SuppressWarnings("unchecked")
                    ObservableField<String> v = (ObservableField<String>) f.get(this);
                    map.put(f.getName(), v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    /**
     * The form as JSON: every text field, divideActive, customerType and auditStatus by name, and
     * the uploaded image codes of the current customer type under their upload keys.
     */
    public JSONObject toFastJSON() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ObservableField<String>> e : textFields().entrySet()) {
            json.put(e.getKey(), e.getValue().get());
        }
        json.put("divideActive", divideActive.get());
        json.put("customerType", customerType.get() == null ? null : customerType.get().name());
        json.put("auditStatus", auditStatus.get() == null ? null : auditStatus.get().name());
        json.putAll(CustomerType.ENTERPRISE.equals(customerType.get()) ? qyImageCodes : grImageCodes);
        return json;
    }

    /**
     * Fills the form from JSON written by the server or by toFastJSON(); keys that are absent keep
     * their value. Image keys go to the code map of the customer type, and their URLs (key + "Url")
     * to the image map.
     */
    public void parseObject(JSONObject json) {
        for (Map.Entry<String, ObservableField<String>> e : textFields().entrySet()) {
            if (json.containsKey(e.getKey())) {
                e.getValue().set(json.getString(e.getKey()));
            }
        }
        if (json.containsKey("divideActive")) {
            divideActive.set(json.getBoolean("divideActive"));
        }
        String type = json.getString("customerType");
        if (type != null && !type.isEmpty()) {
            customerType.set(CustomerType.valueOf(type));
        }
        String audit = json.getString("auditStatus");
        if (audit != null && !audit.isEmpty()) {
            auditStatus.set(AuditStatus.valueOf(audit));
        }
        boolean enterprise = CustomerType.ENTERPRISE.equals(customerType.get());
        for (String key : enterprise ? IMAGE_KEY_QY : IMAGE_KEY_GR) {
            if (json.getString(key) != null) {
                (enterprise ? qyImageCodes : grImageCodes).put(key, json.getString(key));
            }
            if (json.getString(key + "Url") != null) {
                (enterprise ? qyImages : grImages).put(key, json.getString(key + "Url"));
            }
        }
    }

    /** Whether any text field holds a value. */
    public boolean isNotEmpty() {
        for (ObservableField<String> f : textFields().values()) {
            if (f.get() != null && !f.get().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
