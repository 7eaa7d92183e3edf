/*
 * Keeps playback alive in the background by promoting this started service to a foreground service
 * with a notification. Each start command rebuilds that notification and picks its tap target, the
 * live or the recorded player screen, from a shared flag in LVDataTransfer. Binding is not
 * supported.
 */
package duia.living.sdk.core.helper.keep;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.evdanix.appinfo.AppTypeHelper2;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;

/**
 * 后台进程保持服务
 */

public class PlayerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createNotification();
        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY;//不需要重启
    }

    private void createNotification() {
        // 1、创建一个通知
        try {
            Intent nfIntent;
            // When livingIsShow is true the notification reopens LivingActivity; otherwise it
            // reopens RecordActivity.
            if (LVDataTransfer.getInstance().getDataBean().livingIsShow) {
                nfIntent = new Intent(this, LivingActivity.class);
            } else {
                nfIntent = new Intent(this, RecordActivity.class);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and updates
            // its extras, instead of creating another one on each start.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            Notification notification = new NotificationCompat.Builder(this, "subscribe")
                    .setContentTitle(AppTypeHelper2.getAppName())
                    .setContentText("正在播放中...")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.lv_notification_small_iv)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.lv_notification_large_iv))
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
            // 2、绑定通知，参数：通知id 和 绑定的通知
            startForeground(2, notification);
        } catch (Exception e) {
            // Exceptions from building or posting the notification are only printed, so the
            // service keeps running without foreground status.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind, and the service works only as a started
        // service.
        return null;
    }
}
