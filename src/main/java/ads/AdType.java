/*
 * Three ad format constants with no fields or behavior of their own.
 */
package ads;

public enum AdType{
    INTERSTITIAL, REWARDED, BANNER
}
