/*
 * Shows the action of each broadcast it receives in a toast and writes it to the log; a null
 * intent gives a null action in both.
 */
package com.jallenia.video.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.AppLogger
import unnamed.ToastUtils

class BatteryReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        val level = intent?.getIntExtra("level", 0)

        val action = intent?.action
        ToastUtils.show("action=$action")
        AppLogger.info("dev-battery-action=$action")

    }
}
