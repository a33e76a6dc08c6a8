package com.midarel.lib.util.validate;

import androidx.databinding.ObservableField;

import java.lang.reflect.Field;

/**
 * Checks that required fields of a form model are filled (String or ObservableField fields, read
 * by name), then runs extra rules in order; the first failure gives the result.
 */
public class ValidateUtils {
    public static final String EMPTY_FIELD_MESSAGE = "请完善必填信息";

    public static Result checkObject(Object model, String[] fields, DefinedRule... rules) {
        if (fields != null) {
            for (String name : fields) {
                Object value = readField(model, name);
                if (value instanceof ObservableField) {
                    value = ((ObservableField<?>) value).get();
                }
                if (value == null || String.valueOf(value).trim().isEmpty()) {
                    return Result.fail(EMPTY_FIELD_MESSAGE);
                }
            }
        }
        return checkObject(model, rules);
    }

    public static Result checkObject(Object model, DefinedRule... rules) {
        if (rules != null) {
            for (DefinedRule rule : rules) {
                if (!rule.validate()) {
                    return Result.fail(rule.getMessage());
                }
            }
        }
        return Result.ok();
    }

    private static Object readField(Object model, String name) {
        for (Class<?> c = model.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(model);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + model.getClass().getName());
    }

    /**
     * A rule over the whole form.
     */
    public interface DefinedRule {
        boolean validate();

        String getMessage();
    }

    /**
     * A rule over one field's value.
     */
    public interface DefinedFieldRule {
        boolean validate(String value);

        String getMessage();
    }
}
