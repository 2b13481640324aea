// Stand-in for the Facebook Audience Network SDK, which can't be reached here.
package com.facebook.ads;

public interface Ad {
}
