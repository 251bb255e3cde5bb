/* Stand-in for the Facebook SDK (a sign-in and share service, not rebuilt here): see ShareDialog. */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
