/*
 * Hosts the ZheNy page started with a new engine. After super.onCreate creates the engine, it adds
 * the shared NativeToFlutterTool and a FlutterActivityPlugin and runs generated registration. It
 * then routes the shared channel to MethodDispatcher with this activity as context. withNewEngine
 * makes the intent builder start this subclass rather than plain FlutterActivity.
 */
package com.normetix.business.cloudservice.tool.flutter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class NormetixFlutterActivity extends FlutterActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册flutter回调的插件
        getFlutterEngine().getPlugins().add(FlutterZheNyModuleTool.getDefault().nativeToFlutterTool);
        getFlutterEngine().getPlugins().add(new FlutterActivityPlugin());
        GeneratedPluginRegistrant.registerWith(getFlutterEngine());

        new MethodChannel(getFlutterEngine().getDartExecutor(), FlutterModuleTool.CHANNEL)
                .setMethodCallHandler((call, result) -> MethodDispatcher.methodDispatch(NormetixFlutterActivity.this, call, result));
    }

    public static FlutterActivity.NewEngineIntentBuilder withNewEngine() {
        return new FlutterActivity.NewEngineIntentBuilder(NormetixFlutterActivity.class);
    }
}
