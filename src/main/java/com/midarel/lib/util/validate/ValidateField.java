package com.midarel.lib.util.validate;

/**
 * One form field to edit and check: its label, the model field it fills, its current value, the
 * message when it is left empty, optional length limits and an optional extra rule.
 */
public class ValidateField {
    private final String label;
    private final String fieldName;
    private final String value;
    private final String emptyMsg;
    private final int min;
    private final int max;
    private final ValidateUtils.DefinedFieldRule rule;

    public ValidateField(String label, String fieldName, String value, String emptyMsg) {
        this(label, fieldName, value, emptyMsg, 0, Integer.MAX_VALUE, null);
    }

    public ValidateField(String label, String fieldName, String value, String emptyMsg, int min, int max) {
        this(label, fieldName, value, emptyMsg, min, max, null);
    }

    public ValidateField(String label, String fieldName, String value, String emptyMsg, int min, int max,
                         ValidateUtils.DefinedFieldRule rule) {
        this.label = label;
        this.fieldName = fieldName;
        this.value = value;
        this.emptyMsg = emptyMsg;
        this.min = min;
        this.max = max;
        this.rule = rule;
    }

    /**
     * Checks a new value: not empty, within the length limits, and passing the extra rule.
     */
    public Result check(String newValue) {
        String v = newValue == null ? "" : newValue.trim();
        if (v.isEmpty()) {
            return Result.fail(emptyMsg);
        }
        if (v.length() < min || v.length() > max) {
            return Result.fail(label + "长度应为" + min + "-" + max + "位");
        }
        if (rule != null && !rule.validate(v)) {
            return Result.fail(rule.getMessage());
        }
        return Result.ok();
    }

    public String getLabel() {
        return label;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getValue() {
        return value;
    }

    public String getEmptyMsg() {
        return emptyMsg;
    }

    public int getMax() {
        return max;
    }
}
