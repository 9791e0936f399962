// Stands in for the AppLovin SDK configuration handed to the start-up listener.
package com.applovin.sdk;

/**
 * Empty here; the SDK's configuration carries data such as the country code.
 */
public class AppLovinSdkConfiguration {
}
