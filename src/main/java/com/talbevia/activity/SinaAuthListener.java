/*
 * Callback for the Sina Weibo OAuth request that SinaOauthClickListener starts. Only onComplete
 * does work: it reports the result in a toast and restores the colored Weibo icon on success.
 */
package com.talbevia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

final class SinaAuthListener
  implements SocializeListeners.UMAuthListener
{
  final SinaOauthClickListener sinaOauthClickListener;

  SinaAuthListener(SinaOauthClickListener listener)
  {
    this.sinaOauthClickListener = listener;
  }

  /**
   * Cancelling shows nothing, so the icon stays gray.
   */
  public final void onCancel(SHARE_MEDIA media)
  {
  }

  public final void onComplete(Bundle bundle, SHARE_MEDIA media)
  {
    // A null bundle or an empty "uid" counts as failure, which leaves the icon gray as the click
    // listener set it.
    if ((bundle != null) && (!TextUtils.isEmpty(bundle.getString("uid"))))
    {
      Toast.makeText(this.sinaOauthClickListener.pictureSharingActivity.context, "授权成功", Toast.LENGTH_SHORT).show();
      this.sinaOauthClickListener.pictureSharingActivity.weiboIcon.setImageResource(R.drawable.sina_weibo_icon);
      return;
    }
    Toast.makeText(this.sinaOauthClickListener.pictureSharingActivity.context, "授权失败", Toast.LENGTH_SHORT).show();
  }

  public final void onError(SocializeException exception, SHARE_MEDIA media)
  {
  }

  public final void onStart(SHARE_MEDIA media)
  {
  }
}
