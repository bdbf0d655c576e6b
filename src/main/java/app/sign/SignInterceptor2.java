/*
 * Signs and encrypts outgoing HTTP requests once a locale has been set, and passes the reply
 * through ApiCrypto before returning it. Each call reads the request's sign header, refreshes the
 * stored access key from it, hashes notice, time and access key with SHA-512, rewrites the headers
 * and re-encodes any body. The locale, accessKey and lang fields are shared by every request and
 * come from the setters.
 */
package app.sign;

import android.content.Context;
import android.content.pm.PackageInfo;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.quanotra.photoeditor.LiCoWaApp;

import java.io.IOException;
import java.nio.charset.Charset;

import app.network.crypt.ApiCrypto;
import app.util.HashUtilsKt;
import app.util.LanguageSettings;
import app.util.Logger;

import okio.Buffer;

public class SignInterceptor2 implements Interceptor {

    public String locale;
    public String accessKey;
    public String lang;

    /**
     * Falls back to 1 when there is no application context or the package lookup throws, so the
     * version header always has a value.
     */
    public final int getVersionCode() {
        int verCode = 1;
        Context context = LiCoWaApp.appContext();
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    verCode = packageInfo.versionCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return verCode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A null locale switches all signing off, and the request goes through untouched at the
        // end of the method.
        if (locale != null) {
            String lang = LanguageSettings.INSTANCE.getNotice();
            String time = String.valueOf(System.currentTimeMillis());
            Request request = chain.request();
            String sign_header = request.header("sign");
            Logger.INSTANCE.log("sign header " + sign_header);
            // An absent or empty header keeps the access key from an earlier request, since the
            // field is never cleared.
            String key = accessKey;
            if (sign_header != null && !sign_header.isEmpty()) {
                key = ApiCrypto.Companion.getAccessKey(sign_header);
                accessKey = key;
            }

            // The same time string feeds both the signature and the time header, which is why it
            // is read only once above.
            String value = "notice=" + lang + "&time=" + time + "&accesskey=" + key;

            String sign = HashUtilsKt.SHA512(value);
            Logger.INSTANCE.log("sign = " + sign);

            HttpUrl httpUrl = request.url().newBuilder().build();

            Request.Builder builder = request.newBuilder()
                    .url(httpUrl);

            // The incoming sign header is replaced by the computed signature, but its original
            // value is still handed to ApiCrypto below.
            builder.removeHeader("sign");
            builder.addHeader("Content-Type", "application/json;");
            builder.addHeader("sign", sign);
            builder.addHeader("locale", locale);
            builder.addHeader("notice", lang);
            builder.addHeader("time", time);
            builder.addHeader("version", String.valueOf(getVersionCode()));
            builder.addHeader("lang", this.lang);
            ApiCrypto.Companion.addHeader(sign_header, builder);
            RequestBody requestBody = request.body();

            if (requestBody != null) {
                MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
                Buffer buffer = new Buffer();
                // The body is drained into a buffer so its JSON text can be encrypted; post() then
                // sets the method to POST with the new body.
                requestBody.writeTo(buffer);
                String strJson = buffer.readString(Charset.forName("UTF-8"));
                Logger.INSTANCE.log("origin request body: " + strJson);
                buffer.close();
                builder.post(RequestBody.create( mediaType, ApiCrypto.Companion.getEncryptBody(sign_header, strJson)));
            }

            Response newResp = ApiCrypto.Companion.getNewResponse(sign_header, chain.proceed(builder.build()));
            return newResp;
        }

        return chain.proceed(chain.request());
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
