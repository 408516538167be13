// Stand-in for the iFlytek SDK's engine init listener type (not served by any registry).
// The app passes null; the stand-in engine has nothing to report here.
package com.iflytek.cloud;

public interface InitListener {
}
