// Stand-in for Umeng share's UMediaObject: what a share carries.
package com.umeng.socialize.media;

public interface UMediaObject {
}
