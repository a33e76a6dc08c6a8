package com.midarel.lib.util.validate;

/**
 * Outcome of a validation: success, or the message of the first failed check.
 */
public class Result {
    private final boolean success;
    private final String message;

    public Result(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static Result ok() {
        return new Result(true, null);
    }

    public static Result fail(String message) {
        return new Result(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
