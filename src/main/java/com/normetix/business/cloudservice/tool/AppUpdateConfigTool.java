/*
 * Connects the app's version check to the update plugin. initAppUpdateConfig registers the global
 * POST endpoint with appId, ver and channel parameters. checkUpdate runs a check with dialog
 * creators, a strategy and a callback. A shared parser turns the server JSON into an Update and
 * decides whether an update is shown at all and whether it is forced. Every outcome except an
 * available update first notifies the optional UpdateListener and then shows the startup dialogs.
 */
package com.normetix.business.cloudservice.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.normetix.api.ServerUrlUtil;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.respmodel.AppUpgradeResponseBo;
import com.normetix.business.cloudservice.view.AppInstallDialogCreator;
import com.normetix.business.cloudservice.view.AppUpdateDialogCreator;
import com.normetix.business.maintab.tool.StartupDialogTool;
import com.normetix.common.utils.VersionInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;

public class AppUpdateConfigTool {
    /**
     * This listener is optional; when it is null, the no-update paths still show the startup
     * dialogs.
     */
    private UpdateListener updateListener;

    public static AppUpdateConfigTool newInstance() {
        return new AppUpdateConfigTool();
    }

    /**
     * 更新配置，组装更新接口参数
     * @param appContext  全局applicationContext
     * @param versionCode
     */
    public static void initAppUpdateConfig(Context appContext, int versionCode, String channel) {
        // The endpoint is the server host plus the URI for service app.upgrade, version 1.1.
        String updateUrl = ServerUrlUtil.getServerHost() + ServerUrlUtil.getUri("app.upgrade", "1.1");
        String appId = ServerUrlUtil.getAppID();
        String verCode = String.valueOf(versionCode);
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("ver", verCode);
        params.put("channel", channel);
        // Without a usable URL, nothing is registered. The parser set here passes isShowMessage
        // false, so it never shows a toast and hides isForce 2 updates unless the build check
        // forces them.
        if (updateUrl != null && updateUrl.length() > 0) {
            UpdateConfig.getConfig()
                    .setCheckEntity(new CheckEntity().setMethod("POST").setUrl(updateUrl).setParams(params))
                    .setUpdateParser(configUpdateParser(appContext, false));
        }
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * 触发自动更新
     * @param targetContext  Activity context
     * @param isShowMessage 是否需要显示提示消息
     */
    public void checkUpdate(Context targetContext, Boolean isShowMessage) {
        // Both the update dialog and the download dialog are always shown, and the download is
        // never installed automatically; installation goes through AppInstallDialogCreator.
        UpdateBuilder.create().setUpdateStrategy(new UpdateStrategy() {
            @Override
            public boolean isShowUpdateDialog(Update update) {
                return true;
            }
            @Override
            public boolean isShowDownloadDialog() {
                return true;
            }
            @Override
            public boolean isAutoInstall() {
                return false;
            }
        }).setCheckNotifier(new CheckNotifier() {
            @Override
            public Dialog create(Activity activity) {
                return null;
            }
        }).setCheckNotifier(new AppUpdateDialogCreator())
                .setUpdateParser(configUpdateParser(targetContext, isShowMessage))
                .setCheckCallback(new CheckCallback() {
                    // Nothing happens here when an update exists: the dialogs take over, and
                    // neither the listener nor the startup dialogs are called.
                    @Override
                    public void hasUpdate(Update update) {
                    }

                    @Override
                    public void noUpdate() {
                        continueCurrentVersion();
                    }

                    @Override
                    public void onCheckError(Throwable throwable) {
                        continueCurrentVersion();
                    }

                    @Override
                    public void onUserCancel() {
                        continueCurrentVersion();
                    }

                    @Override
                    public void onCheckIgnore(Update update) {
                        continueCurrentVersion();
                    }

                    // No update, a check error, a user cancel and an ignore all end here, so a
                    // failed check never holds up startup. The listener is told first, then the
                    // startup dialogs are shown.
                    private void continueCurrentVersion() {
                        if (updateListener != null) updateListener.nothingTodo();
                        StartupDialogTool.getDefault().showStartUpDialogs(); // 启动窗口检测
                    }

                    @Override
                    public void onCheckStart() {
                    }
                }).setInstallNotifier(new AppInstallDialogCreator())
                .check();
    }

    /**
     * 配置服务数据解析
     * @param targetContext 上下文
     * @param isShowMessage 是否提示更新失败消息
     * @return 更新实体解析器
     */
    private static UpdateParser configUpdateParser(Context targetContext, Boolean isShowMessage) {
        // Captured for the parser and for the main-thread toast; for the globally registered
        // parser, this is the application context.
        Context context = targetContext;
        return new UpdateParser() {
            @Override
            public Update parse(String response) throws Exception {
                Gson gson = new Gson();
                AppUpgradeResponseBo data = null;
                // A malformed body is only logged and leaves data null, so parse returns an empty
                // Update instead of throwing.
                try {
                    data = gson.fromJson(response, AppUpgradeResponseBo.class);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // This Update is returned as is when no branch below fills it in.
                Update update = new Update();
                if (data != null) {
                    // Code 0 carries version data; any other code leads at most to a toast.
                    if (data.getCode() == 0) {
                        // 版本文本以".f"分为版本名和小版本号；当前版本号不高于小版本号时强制更新
                        String verName = "";
                        boolean isNewerBuild = false;
                        // verText is split around ".f" into a version name and a build number. For
                        // example, "3.2.f45" gives name "3.2" and build 45, and an installed
                        // version code of 40 or 45 makes isNewerBuild true.
                        if (data.getData().getVerText().contains(".f")) {
                            String strList[] = data.getData().getVerText().split(".f");
                            verName = strList[0];
                            if (strList.length > 1) { // 可能.f后没有数字?所以再判断一下
                                // A build part that is not a number is ignored, which leaves
                                // isNewerBuild false.
                                try {
                                    int serverBuild = Integer.parseInt(strList[1].trim());
                                    isNewerBuild = (VersionInfoUtil.getVersionCode(context) <= serverBuild);
                                } catch (NumberFormatException ex) {
                                }
                            }
                        }
                        // isForce为2时仅在需要提示消息时显示，除非需强制更新
                        boolean showTurn = (data.getData().getIsForce() == 2 && isShowMessage) ||
                                data.getData().getIsForce() != 2 || isNewerBuild;
                        // showTurn is false only when isForce is 2, messages are off and the build
                        // is not newer; the Update then stays empty. For example, isForce 2 with
                        // isShowMessage false and isNewerBuild false skips the prompt, while the
                        // same data with isShowMessage true shows it.
                        if (showTurn) {
                            update.setUpdateUrl(data.getData().getUrl());
                            update.setVersionCode(data.getData().getVer());
                            // Falls back to the whole verText when it had no ".f" part.
                            update.setVersionName(TextUtils.isEmpty(verName) ? data.getData().getVerText() : verName);
                            update.setUpdateContent(data.getData().getDescription());
                            // isForce 1 or a newer build forces the update and takes away the
                            // ignore option; every other shown update can be put off.
                            if (data.getData().getIsForce() == 1 || isNewerBuild) {
                                // 强制更新
                                update.setForced(true);
                                update.setIgnore(false);
                            }
                            else {
                                update.setForced(false); // 非强制更新
                                update.setIgnore(true); // 可暂不更新
                            }
                        }
                    } else if (isShowMessage) {
                        // Posted to the main looper so the toast is made on the UI thread,
                        // whichever thread parse runs on.
                        final AppUpgradeResponseBo finalData = data;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Code 997 shows the app's toast_new_version_coming string; any
                                // other code shows the server's message.
                                String toastMessage = (finalData.getCode() == 997) ?
                                        context.getResources().getString(R.string.toast_new_version_coming) :
                                        finalData.getMessage();
                                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                return update;
            }
        };
    }

    /**
     * Implemented by callers that need to know the check finished with nothing to install.
     */
    public interface UpdateListener {
        void nothingTodo();
    }
}
