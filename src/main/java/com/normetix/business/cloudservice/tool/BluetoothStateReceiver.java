/*
 * Receives Bluetooth broadcasts and logs device connections and adapter state changes. It posts a
 * bluetooth_close_audio event on the RxBus whenever a device disconnects or the adapter is
 * switched off, so subscribers to that tag can react.
 */
package com.normetix.business.cloudservice.tool;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normetix.common.RxBus;

import timber.log.Timber;

public class BluetoothStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Connecting only logs. Disconnecting and switching the adapter off post the same event,
        // and any other action falls to the empty default.
        switch (action) {

            case BluetoothDevice.ACTION_ACL_CONNECTED:
                //设备已连接
                Timber.e("蓝牙设备:" + bluetoothDevice.getName() + "已链接");
                break;

            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                //设备已断开
                Timber.e("蓝牙设备:" + bluetoothDevice.getName() + "已断开");
                //提示耳机已断开
                RxBus.getDefault().post("bluetooth_close_audio", "bluetooth_close_audio");
                break;

            case BluetoothAdapter.ACTION_STATE_CHANGED:
                //手机蓝牙开关状态
                int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                // The fallback value 0 matches neither STATE_ON nor STATE_OFF, so a missing extra
                // does nothing, and in-between states such as turning on are ignored too.
                switch (bluetoothState) {
                    case BluetoothAdapter.STATE_ON:
                        Timber.e("蓝牙已开启");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Timber.e("蓝牙已关闭");
                        RxBus.getDefault().post("bluetooth_close_audio", "bluetooth_close_audio");
                        break;
                }
                break;

            default:

                break;
        }
    }
}
