/*
 * Holds the user-state enum that App tracks, plus subscription product ids for weekly trial,
 * weekly, monthly and yearly periods, each in a standard and a 50off variant.
 */
package com.brarolin.app.constants;

public class Subscriptions {
    public enum APP_USER_STATE {
        UNDETECTED,
        FREE,
        PREMIUM
    }

    public static String WEEKLY_TRIAL_SUBSCRIPTION = "memei_trial_weekly";
    public static String WEEKLY_SUBSCRIPTION = "memei_weekly";
    public static String MONTHLY_SUBSCRIPTION = "memei_monthly";
    public static String YEARLY_SUBSCRIPTION = "memei_yearly";

    public static String WEEKLY_TRIAL_SUBSCRIPTION_50OFF = "memei_trial_weekly_50off";
    public static String WEEKLY_SUBSCRIPTION_50OFF = "memei_weekly_50off";
    public static String MONTHLY_SUBSCRIPTION_50OFF = "memei_monthly_50off";
    public static String YEARLY_SUBSCRIPTION_50OFF = "memei_yearly_50off";

    public static String SUBSCRIPTION_STATE_ACTIVE = "ACTIVE";
    /**
     * Holds eight entries, the standard four first and then the discounted four in the same period
     * order; the array copies the values when the class initializes, so reassigning the non-final
     * fields later leaves it unchanged.
     */
    public static String[] APP_SUBSCRIPTIONS = {
            WEEKLY_TRIAL_SUBSCRIPTION,
            WEEKLY_SUBSCRIPTION,
            MONTHLY_SUBSCRIPTION,
            YEARLY_SUBSCRIPTION,

            WEEKLY_TRIAL_SUBSCRIPTION_50OFF,
            WEEKLY_SUBSCRIPTION_50OFF,
            MONTHLY_SUBSCRIPTION_50OFF,
            YEARLY_SUBSCRIPTION_50OFF,
    };
}
