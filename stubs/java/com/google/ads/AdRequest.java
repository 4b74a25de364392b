/* Stand-in for the AdMob SDK's ad request: nothing to set. */
package com.google.ads;

public class AdRequest {
}
