/*
 * Defines nine int result codes as compile-time constants. Four are five-digit values starting
 * with 10 and five are six-digit values starting with 12. Java copies each value into its callers.
 */
package app.config3;

import org.jetbrains.annotations.NotNull;

public final class ResultCodes {

    public static final int errorNetwork = 10100;
    public static final int errorTimeout = 10101;
    public static final int errorUnknown = 10001;
    public static final int errorServer = 10200;
    public static final int errorVipRequired = 121007;
    public static final int errorPayPending = 121008;
    public static final int errorPayFailed = 121009;
    public static final int errorAuthExpired = 120000;
    public static final int errorAccountLocked = 121044;

    @NotNull
    public static final ResultCodes INSTANCE = new ResultCodes();
}
