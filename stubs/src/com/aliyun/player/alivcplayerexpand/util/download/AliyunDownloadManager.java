// Stand-in for the Aliyun player demo's download manager (demo UI module; not served).
// The app only declares a field of this type and never uses it.
package com.aliyun.player.alivcplayerexpand.util.download;

public class AliyunDownloadManager {
}
