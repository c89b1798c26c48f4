/*
 * Maps integer status codes to a small set of outcomes and back again, so callers test the result
 * with the is... checks instead of comparing raw numbers. Each constant also prints as a lowercase
 * phrase rather than its name.
 */
package com.alrotor.sounds.model.enums;

public enum ResponseCodes {
    SUCCESS(200),
    ALREADY_EXIST(201),
    NOT_AUTHORIZED(401),
    NOT_VALID(404),
    UNKNOWN(0);

    private int value;

    ResponseCodes(int value) {
        this.value = value;
    }

    /**
     * Example: 500 or 302 fall to the default branch and come back as UNKNOWN, the same as 0, so
     * an unlisted code cannot be recovered later because UNKNOWN.toInt() gives 0.
     */
    public static ResponseCodes fromInt(int code) {
        switch (code) {
            case 0:
                return UNKNOWN;
            case 200:
                return SUCCESS;
            case 201:
                return ALREADY_EXIST;
            case 401:
                return NOT_AUTHORIZED;
            case 404:
                return NOT_VALID;
            default:
                return UNKNOWN;
        }
    }

    public boolean isAlreadyExist() {
        return equals(ALREADY_EXIST);
    }

    public boolean isNotAuthorized() {
        return equals(NOT_AUTHORIZED);
    }

    public boolean isNotValid() {
        return equals(NOT_VALID);
    }

    public boolean isSuccess() {
        return equals(SUCCESS);
    }

    public boolean isUnknown() {
        return equals(UNKNOWN);
    }

    public int toInt() {
        return value;
    }

    @Override
    public String toString() {
        // Overrides the enum name with a phrase, so name() and toString() differ; for example
        // NOT_VALID prints as "not valid".
        switch (this) {
            case SUCCESS:
                return "ok";

            case ALREADY_EXIST:
                return "already exist";

            case NOT_AUTHORIZED:
                return "not authorized";

            case NOT_VALID:
                return "not valid";

            case UNKNOWN:
                return "unknown";

            default:
                return "";
        }
    }
}
