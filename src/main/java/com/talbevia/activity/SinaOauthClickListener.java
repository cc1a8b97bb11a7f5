package com.talbevia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.talbevia.tools.NetworkUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

final class SinaOauthClickListener
  implements View.OnClickListener
{
  final PictureSharingActivityViaUmeng pictureSharingActivity;

  SinaOauthClickListener(PictureSharingActivityViaUmeng paramPictureSharingActivityViaUmeng)
  {
    this.pictureSharingActivity = paramPictureSharingActivityViaUmeng;
  }

  public final void onClick(View paramView)
  {
    if (NetworkUtils.isNetworkAvailable(this.pictureSharingActivity))
    {
      // With network but no authorization, the icon shows the off image and OAuth starts; the
      // stored switch is left unchanged.
      if (!UMInfoAgent.isOauthed(this.pictureSharingActivity.context, SHARE_MEDIA.SINA))
      {
        this.pictureSharingActivity.weiboIcon.setImageResource(R.drawable.sina_weibo_gray_icon);
        UMSocialService localUMSocialService3 = UMServiceFactory.getUMSocialService("sina oauth", RequestType.SOCIAL);
        localUMSocialService3.doOauthVerify(this.pictureSharingActivity.context, SHARE_MEDIA.SINA, new SinaAuthListener(this));
        return;
      }
      // The new value is the inverse of the saved "weibo" flag, which defaults to true, so the
      // first tap on an authorized account turns sharing off. commit writes it synchronously.
      SharedPreferences localSharedPreferences2 = this.pictureSharingActivity.getSharedPreferences("adventure", Context.MODE_PRIVATE);
      SharedPreferences.Editor localEditor2 = localSharedPreferences2.edit();
      // Toggle the stored switch.
      this.pictureSharingActivity.weiboEnabled = !localSharedPreferences2.getBoolean("weibo", true);
      localEditor2.putBoolean("weibo", this.pictureSharingActivity.weiboEnabled);
      localEditor2.commit();
      if (!this.pictureSharingActivity.weiboEnabled)
        this.pictureSharingActivity.weiboIcon.setImageResource(R.drawable.sina_weibo_gray_icon);
      else
        this.pictureSharingActivity.weiboIcon.setImageResource(R.drawable.sina_weibo_icon);
      return;
    }
    // Offline, an authorized account can still be toggled; only an unauthorized one gets the
    // connect-to-network toast.
    if (UMInfoAgent.isOauthed(this.pictureSharingActivity.context, SHARE_MEDIA.SINA))
    {
      SharedPreferences localSharedPreferences1 = this.pictureSharingActivity.getSharedPreferences("adventure", Context.MODE_PRIVATE);
      SharedPreferences.Editor localEditor1 = localSharedPreferences1.edit();
      this.pictureSharingActivity.weiboEnabled = !localSharedPreferences1.getBoolean("weibo", true);
      localEditor1.putBoolean("weibo", this.pictureSharingActivity.weiboEnabled);
      localEditor1.commit();
      if (!this.pictureSharingActivity.weiboEnabled)
        this.pictureSharingActivity.weiboIcon.setImageResource(R.drawable.sina_weibo_gray_icon);
      else
        this.pictureSharingActivity.weiboIcon.setImageResource(R.drawable.sina_weibo_icon);
      return;
    }
    Toast.makeText(this.pictureSharingActivity.context, "请连接网络", Toast.LENGTH_SHORT).show();
  }
}
