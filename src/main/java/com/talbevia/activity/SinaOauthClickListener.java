/*
 * Click handler for the Sina Weibo button on the Umeng sharing screen. When online and
 * unauthorized, it grays the icon and starts OAuth with SinaAuthListener. Once the account is
 * authorized, online or not, each click flips the "weibo" flag in the "adventure" preferences,
 * stores it in weiboEnabled for ShareSubmitListener's target choice and matches the icon to it. An
 * unauthorized click while offline only shows a network toast.
 */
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

  SinaOauthClickListener(PictureSharingActivityViaUmeng activity)
  {
    this.pictureSharingActivity = activity;
  }

  public final void onClick(View view)
  {
    if (NetworkUtils.isNetworkAvailable(this.pictureSharingActivity))
    {
      if (!UMInfoAgent.isOauthed(this.pictureSharingActivity.context, SHARE_MEDIA.SINA))
      {
        // The icon stays gray until SinaAuthListener sees a uid.
        this.pictureSharingActivity.weiboIcon.setImageResource(R.drawable.sina_weibo_gray_icon);
        UMSocialService service = UMServiceFactory.getUMSocialService("sina oauth", RequestType.SOCIAL);
        service.doOauthVerify(this.pictureSharingActivity.context, SHARE_MEDIA.SINA, new SinaAuthListener(this));
        return;
      }
      SharedPreferences preferences = this.pictureSharingActivity.getSharedPreferences("adventure", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      // Toggle the stored switch.
      this.pictureSharingActivity.weiboEnabled = !preferences.getBoolean("weibo", true);
      editor.putBoolean("weibo", this.pictureSharingActivity.weiboEnabled);
      editor.commit();
      if (!this.pictureSharingActivity.weiboEnabled)
        this.pictureSharingActivity.weiboIcon.setImageResource(R.drawable.sina_weibo_gray_icon);
      else
        this.pictureSharingActivity.weiboIcon.setImageResource(R.drawable.sina_weibo_icon);
      return;
    }
    // This offline branch repeats the toggle above, so an authorized account can be switched
    // without network.
    if (UMInfoAgent.isOauthed(this.pictureSharingActivity.context, SHARE_MEDIA.SINA))
    {
      SharedPreferences preferences = this.pictureSharingActivity.getSharedPreferences("adventure", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      this.pictureSharingActivity.weiboEnabled = !preferences.getBoolean("weibo", true);
      editor.putBoolean("weibo", this.pictureSharingActivity.weiboEnabled);
      editor.commit();
      if (!this.pictureSharingActivity.weiboEnabled)
        this.pictureSharingActivity.weiboIcon.setImageResource(R.drawable.sina_weibo_gray_icon);
      else
        this.pictureSharingActivity.weiboIcon.setImageResource(R.drawable.sina_weibo_icon);
      return;
    }
    Toast.makeText(this.pictureSharingActivity.context, "请连接网络", Toast.LENGTH_SHORT).show();
  }
}
