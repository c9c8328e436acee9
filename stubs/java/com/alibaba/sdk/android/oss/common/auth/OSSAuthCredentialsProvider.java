// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider:
// temporary (STS) credentials fetched from the app's own server.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GETs the url, which answers {"StatusCode":200,"AccessKeyId","AccessKeySecret","SecurityToken",
 * "Expiration"}, and hands out the SecurityToken.
 */
public class OSSAuthCredentialsProvider implements OSSCredentialProvider {
    private final String authServerUrl;

    public OSSAuthCredentialsProvider(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    @Override
    public String getSecurityToken() throws ClientException {
        // Fetches anew on every call and keeps only the token, while the SDK's provider returns
        // the whole key set and reuses it until it nears expiry.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(authServerUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (json.get("StatusCode").getAsInt() != 200) {
                    throw new ClientException("credentials refused: " + json, null);
                }
                return json.get("SecurityToken").getAsString();
            } finally {
                conn.disconnect();
            }
        } catch (ClientException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("credentials not fetched from " + authServerUrl, e);
        }
    }
}
