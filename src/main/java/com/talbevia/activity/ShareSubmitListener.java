/*
 * Submit handler for the Umeng sharing screen. It rejects text over 140 characters or a missing
 * network, then gathers each platform that is both authorized and switched on. It builds one
 * message from the typed text and the picture bytes, shows an in-progress notification and posts
 * the message to every target, each with its own ShareResultListener. The activity finishes
 * straight away, and results arrive later through those listeners.
 */
package com.talbevia.activity;

import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Toast;

import com.talbevia.tools.NetworkUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMRichMedia;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

final class ShareSubmitListener
  implements View.OnClickListener
{
  final PictureSharingActivityViaUmeng pictureSharingActivity;

  ShareSubmitListener(PictureSharingActivityViaUmeng activity)
  {
    this.pictureSharingActivity = activity;
  }

  public final void onClick(View view)
  {
    // Exactly 140 characters is allowed, the same limit above which the counter turns red.
    if (this.pictureSharingActivity.contentEdit.getText().length() > 140)
    {
      Toast.makeText(this.pictureSharingActivity.getApplicationContext(), "输入内容超过字数限制", Toast.LENGTH_SHORT).show();
      return;
    }
    if (!NetworkUtils.isNetworkAvailable(this.pictureSharingActivity))
    {
      Toast.makeText(this.pictureSharingActivity.context, "请连接网络", Toast.LENGTH_LONG).show();
      return;
    }
    List targetList = new ArrayList();
    // Targets are checked in the order Sina, Renren, Tencent, and a platform needs both a stored
    // authorization and its enabled flag. Example: Sina and Tencent on with Renren off gives
    // [SINA, TENCENT].
    if ((UMInfoAgent.isOauthed(this.pictureSharingActivity.context, SHARE_MEDIA.SINA)) && (this.pictureSharingActivity.weiboEnabled))
      targetList.add(SHARE_MEDIA.SINA);
    if ((UMInfoAgent.isOauthed(this.pictureSharingActivity.context, SHARE_MEDIA.RENREN)) && (this.pictureSharingActivity.renrenEnabled))
      targetList.add(SHARE_MEDIA.RENREN);
    if ((UMInfoAgent.isOauthed(this.pictureSharingActivity.context, SHARE_MEDIA.TENCENT)) && (this.pictureSharingActivity.qqEnabled))
      targetList.add(SHARE_MEDIA.TENCENT);
    SHARE_MEDIA[] targets = (SHARE_MEDIA[])targetList.toArray(new SHARE_MEDIA[targetList.size()]);
    if (targets.length == 0)
    {
      Toast.makeText(this.pictureSharingActivity.context, "亲~还不知道你要分享到哪里呢~", Toast.LENGTH_LONG).show();
      return;
    }
    // Shares still running from an earlier submit put this one in the queue.
    if (PictureSharingActivityViaUmeng.startedShareCount - PictureSharingActivityViaUmeng.finishedShareCount > 0)
      Toast.makeText(this.pictureSharingActivity.context, "已经加入分享队列", Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(this.pictureSharingActivity.context, "开始分享~", Toast.LENGTH_SHORT).show();
    UMSocialService service = UMServiceFactory.getUMSocialService("multi share", RequestType.SOCIAL);
    UMShareMsg message = new UMShareMsg();
    message.text = this.pictureSharingActivity.contentEdit.getText().toString();
    // The same message and image are posted to every target.
    UMRichMedia richMedia = new UMRichMedia(this.pictureSharingActivity.readFileBytes(), UMediaObject.MediaType.IMAGE);
    message.setMediaData(richMedia);
    final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.pictureSharingActivity.context).setSmallIcon(R.drawable.ic_launcher).setContentTitle("正在分享中").setAutoCancel(true);
    // This is posted under id 0, which ShareResultListener cancels once all started shares have
    // finished.
    this.pictureSharingActivity.notificationManager.notify(0, builder.getNotification());
    for (int i = 0; i < targets.length; i++)
    {
      SHARE_MEDIA target = targets[i];
      // Every listener gets the full targets array so it can compare its failure count against
      // this submit's size.
      service.postShare(this.pictureSharingActivity.context, target, message, new ShareResultListener(this, target, targets));
    }
    // Finishing here does not wait for the posts; the static counters keep track of them
    // afterward.
    this.pictureSharingActivity.finish();
  }
}
