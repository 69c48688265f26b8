/*
 * Static flags shared across screens; isPersonalized decides whether ad requests allow
 * personalization.
 */
package com.pritavan.s20wallpapers.activities;

public class PersonalizedAds {
    public static boolean isPersonalized = true;
    public static boolean isEU;
}
