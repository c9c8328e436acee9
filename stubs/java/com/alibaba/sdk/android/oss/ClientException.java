// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.ClientException: a local failure (network, file).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
