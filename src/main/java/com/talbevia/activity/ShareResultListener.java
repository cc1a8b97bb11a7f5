/*
 * Tracks the outcome of a multi-target share. Each post's onStart and onComplete bump static
 * counters on PictureSharingActivityViaUmeng, so shares from several submits pool together. A
 * failure notification is queued when failedShares grows to the length of this submit's target
 * array. When the finished count catches up with the started count, the in-progress notification
 * is removed and either a success toast or the queued notifications are shown.
 */
package com.talbevia.activity;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Iterator;

/**
 * Result callback for one target of one submit. startedShareCount counts started posts and
 * finishedShareCount counts finished ones.
 */
final class ShareResultListener
  implements SocializeListeners.SnsPostListener
{
  final ShareSubmitListener shareSubmitListener;
  private final SHARE_MEDIA shareMedia;
  /**
   * The whole target array of the submit, shared by all of its listeners; its length is what
   * failedShares is compared with.
   */
  private final SHARE_MEDIA[] shareMedias;

  ShareResultListener(ShareSubmitListener listener, SHARE_MEDIA media, SHARE_MEDIA[] medias)
  {
    this.shareSubmitListener = listener;
    this.shareMedia = media;
    this.shareMedias = medias;
  }

  public final void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity)
  {
    // Any status other than 200 counts as a failure of this listener's target.
    if (status != 200)
      this.shareSubmitListener.pictureSharingActivity.failedShares.add(this.shareMedia);
    PictureSharingActivityViaUmeng.finishedShareCount = 1 + PictureSharingActivityViaUmeng.finishedShareCount;
    // Example: with failedShares empty at the start, two targets that both fail make its size
    // reach 2 on the second completion, so one notification is queued; one failure out of two
    // queues nothing.
    if (this.shareSubmitListener.pictureSharingActivity.failedShares.size() == this.shareMedias.length)
    {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this.shareSubmitListener.pictureSharingActivity.context);
      Intent intent = new Intent();
      intent.setClass(this.shareSubmitListener.pictureSharingActivity.context, PictureSharingActivityViaUmeng.class);
      intent.putExtras(this.shareSubmitListener.pictureSharingActivity.getIntent().getExtras());
      // Tapping the notification reopens the sharing screen with the original extras, and the
      // intent's hash code serves as the request code.
      PendingIntent pendingIntent = PendingIntent.getActivity(this.shareSubmitListener.pictureSharingActivity.context, intent.hashCode(), intent, 0);
      Log.v("PictureSharingActivityViaUmeng", intent.getExtras().getString("picture_path"));
      builder.setSmallIcon(R.drawable.ic_launcher).setContentIntent(pendingIntent).setContentTitle("分享失败").setContentText("点击进入分享页面重新分享").setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
      PictureSharingActivityViaUmeng.pendingShares.add(builder);
    }
    // Every started share has finished: report the outcome and reset the counters.
    if (PictureSharingActivityViaUmeng.finishedShareCount == PictureSharingActivityViaUmeng.startedShareCount)
    {
      // Id 0 is the in-progress notification posted by ShareSubmitListener.
      this.shareSubmitListener.pictureSharingActivity.notificationManager.cancel(0);
      if (PictureSharingActivityViaUmeng.pendingShares.isEmpty())
      {
        Toast.makeText(this.shareSubmitListener.pictureSharingActivity.context, "分享成功", Toast.LENGTH_LONG).show();
      }
      else
      {
        Iterator iterator = PictureSharingActivityViaUmeng.pendingShares.iterator();
        while (iterator.hasNext())
        {
          NotificationCompat.Builder queued = (NotificationCompat.Builder)iterator.next();
          // Each queued failure is posted with its builder's hash code as the id.
          this.shareSubmitListener.pictureSharingActivity.notificationManager.notify(queued.hashCode(), queued.getNotification());
        }
      }
      PictureSharingActivityViaUmeng.pendingShares.clear();
      // Reset so the next submit counts from zero. For example, two targets make the started
      // count 2, and the report runs when the finished count reaches 2.
      PictureSharingActivityViaUmeng.startedShareCount = 0;
      PictureSharingActivityViaUmeng.finishedShareCount = 0;
    }
  }

  public final void onStart()
  {
    PictureSharingActivityViaUmeng.startedShareCount = 1 + PictureSharingActivityViaUmeng.startedShareCount;
  }
}
