// Stand-in for the IM SDK's IWxCallback, written from this app's calls: the answer to an IM request.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
