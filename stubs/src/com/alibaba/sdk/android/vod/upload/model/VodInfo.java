// Stand-in for the Aliyun VOD upload SDK's video metadata (not served by any registry). The app sets none.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
}
