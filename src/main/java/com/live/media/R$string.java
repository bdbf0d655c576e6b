/*
 * Holds one mutable static integer string resource identifier for this package.
 */
package com.live.media;

public final class R$string {
    public static int stringResId = 2131886120;
}
