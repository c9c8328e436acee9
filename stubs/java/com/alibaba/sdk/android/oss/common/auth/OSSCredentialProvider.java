// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public interface OSSCredentialProvider {
    /** The temporary security token to upload with. */
    String getSecurityToken() throws ClientException;
}
