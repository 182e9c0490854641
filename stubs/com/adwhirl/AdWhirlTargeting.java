/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.adwhirl;

import java.util.Set;

public class AdWhirlTargeting {
    public enum Gender { MALE }

    public static void setGender(Gender gender) {
    }

    public static void setKeywordSet(Set<String> keywords) {
    }

    public static void setTestMode(boolean testMode) {
    }
}
