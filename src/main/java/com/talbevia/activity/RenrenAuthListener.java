/*
 * Callback for the Renren OAuth request started by RenrenOauthClickListener. Only onComplete acts:
 * it judges the result from the returned bundle, reports it with a toast and swaps in the colored
 * icon on success.
 */
package com.talbevia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

final class RenrenAuthListener
  implements SocializeListeners.UMAuthListener
{
  final RenrenOauthClickListener renrenOauthClickListener;

  RenrenAuthListener(RenrenOauthClickListener listener)
  {
    this.renrenOauthClickListener = listener;
  }

  public final void onCancel(SHARE_MEDIA media)
  {
  }

  public final void onComplete(Bundle bundle, SHARE_MEDIA media)
  {
    // Success needs a non-null bundle holding a non-empty "uid"; otherwise the failure toast shows
    // and the icon stays gray as the click listener set it.
    if ((bundle != null) && (!TextUtils.isEmpty(bundle.getString("uid"))))
    {
      Toast.makeText(this.renrenOauthClickListener.pictureSharingActivity.context, "授权成功", Toast.LENGTH_SHORT).show();
      this.renrenOauthClickListener.pictureSharingActivity.renrenIcon.setImageResource(R.drawable.renren_icon);
      return;
    }
    Toast.makeText(this.renrenOauthClickListener.pictureSharingActivity.context, "授权失败", Toast.LENGTH_SHORT).show();
  }

  public final void onError(SocializeException exception, SHARE_MEDIA media)
  {
  }

  public final void onStart(SHARE_MEDIA media)
  {
  }
}
