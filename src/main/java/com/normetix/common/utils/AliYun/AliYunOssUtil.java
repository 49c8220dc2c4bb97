/*
 * Uploads a local file to an OSS bucket under a configured folder and file name. Progress and the
 * final URL are reported through UploadFileListener. The nested Builder collects credentials,
 * bucket details and server-callback settings, and build() creates the client before copying the
 * remaining settings onto it. asyncUploadObjectFromLocalFile works out the object key from the
 * file's extension and stores it in instance state. It sends lowercase JPEG and PNG files through
 * Luban compression, then hands a PutObjectRequest to uploadFileAsync. The key is a field that
 * every upload overwrites, so getImageAliYunPath reflects the most recent call.
 */
package com.normetix.common.utils.AliYun;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normetix.base.application.NormetixApp;

import java.io.File;
import java.util.HashMap;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AliYunOssUtil {
    /**
     * Created once in the constructor. Every upload from this instance goes through it and shares
     * its timeouts, concurrency limit and retry count.
     */
    private OSS oss;
    private String bucket;
    private String callbackUrl;
    private String callbackBody;
    /**
     * getImageAliYunPath puts this directly in front of the object key with no separator, so it
     * must end with whatever separator the URL needs.
     */
    private String bucketUrl;
    private String accessKey;
    private String accessSecret;
    private String securityToken;
    private String host;
    private String expiration;

    /**
     * path and fileName are set only by Builder.build() and are combined into every object key.
     */
    private String path;
    private String fileName;
    /**
     * Overwritten by each asyncUploadObjectFromLocalFile call and read by the compression
     * callbacks and getImageAliYunPath, so overlapping calls on one instance share it.
     */
    private String aliYunFileCompletePath;
    /**
     * Holds the text after "p=" in callbackBody, taken by Builder.build(). It stays empty when no
     * entry starts with "p=" and is passed to every success callback.
     */
    private String privateMediaId = "";

    /**
     * Chooses the credential provider by whether a security token is present. With no token the
     * key pair is used directly; otherwise the key pair, token and expiration go to
     * AliYunCredcentialProvider. Only the client and host are set here, and Builder.build() fills
     * in the rest.
     */
    public AliYunOssUtil(Context context, String host, String accessKey, String accessSecret, String securityToken, String expiration) {
        OSSCredentialProvider credentialProvider;
        if (TextUtils.isEmpty(securityToken)) {
            /*自签名模式*/
            credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                    accessKey,
                    accessSecret);
        } else {
            /*服务端签名模式*/
            credentialProvider = new AliYunCredcentialProvider(
                    accessKey,
                    accessSecret,
                    securityToken,
                    expiration);
        }

        // These settings apply to every upload through this client: 15-second connect and socket
        // timeouts, at most 5 requests at once and up to 2 retries after an error.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        // Switches on the SDK's log output each time an instance is constructed.
        OSSLog.enableLog();

        this.host = host;
        oss = new OSSClient(context, host, credentialProvider, conf);
    }

    /**
     * Takes the text after the last dot as the extension and assumes jpg when there is no dot. For
     * example, path "a/b", fileName "x" and file "/sdcard/p.PNG" give the key "a/b/x.PNG". Because
     * the later check is case-sensitive, that file is uploaded without compression.
     */
    public void asyncUploadObjectFromLocalFile(String localFilePath, UploadFileListener uploadFileListener) {
        String[] filePathArray = localFilePath.split("\\.");
        String fileExtension;
        if (filePathArray.length > 1) {
            fileExtension = filePathArray[filePathArray.length - 1];
        } else {
            fileExtension = "jpg";
        }

        aliYunFileCompletePath = path + "/" + fileName + "." + fileExtension;

        // Only the exact lowercase strings jpg, jpeg and png are compressed first. Any other
        // extension goes straight to the upload.
        if (fileExtension.equals("jpg") || fileExtension.equals("jpeg") || fileExtension.equals("png")) {
            compressImage(localFilePath, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // Uploads the compressed copy written under getPath() but keeps the key built
                    // from the original extension.
                    uploadFileAsync(new PutObjectRequest(bucket, aliYunFileCompletePath, file.getAbsolutePath()), uploadFileListener);
                }

                @Override
                public void onError(Throwable e) {
                    // When compression fails the original file is uploaded instead, so compression
                    // errors never reach the listener.
                    uploadFileAsync(new PutObjectRequest(bucket, aliYunFileCompletePath, localFilePath), uploadFileListener);
                }
            });
        } else {
            uploadFileAsync(new PutObjectRequest(bucket, aliYunFileCompletePath, localFilePath), uploadFileListener);
        }
    }

    /**
     * Adds the server callback parameters and a progress relay to the request, then starts the
     * asynchronous put. On success the listener receives the full URL from getImageAliYunPath and
     * privateMediaId. On failure it receives both SDK exceptions, and either may be null.
     */
    private void uploadFileAsync(PutObjectRequest put, UploadFileListener uploadFileListener) {
        // Uses an anonymous HashMap subclass filled in its initializer. Both values are null if
        // the Builder never set them.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", callbackUrl);
                put("callbackBody", callbackBody);
            }
        });

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                uploadFileListener.onProgress(request, currentSize, totalSize);
            }
        });

        // The SDK answers on its own thread; the listener hears the result on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(() -> uploadFileListener.onSuccess(request, result, getImageAliYunPath(), privateMediaId));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Only the client exception is printed; the service exception goes to the listener
                // without being logged.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                mainHandler.post(() -> uploadFileListener.onFailure(request, clientException, serviceException));
            }
        });
    }

    /**
     * Returns the compression folder on external storage, ending in a slash. mkdirs is tried on
     * every call, and a folder that already exists is left as it is.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory()
                + "/NORMETIX/image/compress/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * Uses the application context, so no Activity is held. ignoreBy(100) is Luban's size
     * threshold in KB for skipping compression. launch reports through the given listener, which
     * then starts the upload.
     */
    private void compressImage(String imageFilePath, OnCompressListener onCompressListener) {
        Luban.with(NormetixApp.getAppComponent().getApplication())
                .load(imageFilePath)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(onCompressListener).launch();
    }

    /**
     * Joins bucketUrl with the key from the latest upload call. Before any call the key is null,
     * so the result ends in the text "null".
     */
    public String getImageAliYunPath() {
        return bucketUrl + aliYunFileCompletePath;
    }

    /**
     * Receives one upload's events: onProgress any number of times, then onSuccess or onFailure.
     */
    public interface UploadFileListener {
        /**
         * imageFileName gets the full URL from getImageAliYunPath, and myMediaId gets the "p="
         * value taken from callbackBody.
         */
        public void onSuccess(PutObjectRequest request, PutObjectResult result, String imageFileName, String myMediaId);

        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

        public void onProgress(PutObjectRequest request, long currentSize, long totalSize);
    }

    /**
     * Gathers settings for AliYunOssUtil. Each setter returns this for chaining, and nothing is
     * checked until build().
     */
    public static class Builder {
        // the application unless a context is set (CloudServiceTool sets none)
        private Context context = NormetixApp.getAppComponent().getApplication();
        private String host;
        private String path;
        private String fileName;
        private String bucket;
        private String callbackUrl;
        private String callbackBody;
        private String bucketUrl;
        private String accessKey;
        private String accessSecret;
        private String securityToken;
        private String expiration;

        public Builder setExpiration(String expiration) {
            this.expiration = expiration;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder setAccessSecret(String accessSecret) {
            this.accessSecret = accessSecret;
            return this;
        }

        public Builder setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        public Builder setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
            return this;
        }

        public Builder setCallbackBody(String callbackBody) {
            this.callbackBody = callbackBody;
            return this;
        }

        public Builder setBucketUrl(String bucketUrl) {
            this.bucketUrl = bucketUrl;
            return this;
        }

        /**
         * Hands context, host and credentials to the constructor, which creates the client, then
         * copies the upload settings into the new instance's private fields.
         */
        public AliYunOssUtil build() {
            AliYunOssUtil aliYunUtil = new AliYunOssUtil(this.context, this.host, this.accessKey, this.accessSecret, this.securityToken, this.expiration);
            aliYunUtil.bucket = this.bucket;
            aliYunUtil.path = this.path;
            aliYunUtil.fileName = this.fileName;
            aliYunUtil.callbackUrl = this.callbackUrl;
            aliYunUtil.callbackBody = this.callbackBody;
            aliYunUtil.bucketUrl = this.bucketUrl;

            // callbackBody must be set, because it is split here. The loop looks for the first
            // "&"-separated entry that starts with "p=" and keeps its remainder, so "a=1&p=42&c=3"
            // yields "42". replace strips every "p=" in that entry, so "p=xp=y" yields "xy".
            String[] bodyArray = this.callbackBody.split("&");
            if (bodyArray.length > 0) {
                for (String bodyItem : bodyArray) {
                    if (bodyItem.startsWith("p=")) {
                        aliYunUtil.privateMediaId = bodyItem.replace("p=", "");
                        break;
                    }
                }
            }
            return aliYunUtil;
        }
    }
}
