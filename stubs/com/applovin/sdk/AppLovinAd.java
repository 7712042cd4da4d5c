// Stand-in for an AppLovin ad (an ad service, not rebuilt): a blank ad.
package com.applovin.sdk;

public class AppLovinAd {
}
