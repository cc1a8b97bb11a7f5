/*
 * Click handler for the Tencent Weibo button on the Umeng sharing screen. With network and no
 * Tencent authorization, it grays the icon and starts OAuth, passing a ShareAuthListener as the
 * callback. When the account is authorized, with or without network, each click inverts the "qq"
 * flag in the "adventure" preferences, stores it in qqEnabled (which ShareSubmitListener checks
 * for the TENCENT target) and sets the icon to match. An unauthorized click with no network only
 * shows a toast.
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

final class TencentOauthClickListener
  implements View.OnClickListener
{
  final PictureSharingActivityViaUmeng pictureSharingActivity;

  TencentOauthClickListener(PictureSharingActivityViaUmeng activity)
  {
    this.pictureSharingActivity = activity;
  }

  public final void onClick(View view)
  {
    if (NetworkUtils.isNetworkAvailable(this.pictureSharingActivity))
    {
      if (!UMInfoAgent.isOauthed(this.pictureSharingActivity.context, SHARE_MEDIA.TENCENT))
      {
        this.pictureSharingActivity.tencentIcon.setImageResource(R.drawable.tencent_weibo_gray_icon);
        UMSocialService service = UMServiceFactory.getUMSocialService("tencent oauth", RequestType.SOCIAL);
        service.doOauthVerify(this.pictureSharingActivity.context, SHARE_MEDIA.TENCENT, new ShareAuthListener(this));
        return;
      }
      SharedPreferences preferences = this.pictureSharingActivity.getSharedPreferences("adventure", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      // Toggle the stored switch.
      this.pictureSharingActivity.qqEnabled = !preferences.getBoolean("qq", true);
      editor.putBoolean("qq", this.pictureSharingActivity.qqEnabled);
      editor.commit();
      if (!this.pictureSharingActivity.qqEnabled)
        this.pictureSharingActivity.tencentIcon.setImageResource(R.drawable.tencent_weibo_gray_icon);
      else
        this.pictureSharingActivity.tencentIcon.setImageResource(R.drawable.tencent_weibo_icon);
      return;
    }
    // Offline toggling works only for an account that is already authorized.
    if (UMInfoAgent.isOauthed(this.pictureSharingActivity.context, SHARE_MEDIA.TENCENT))
    {
      SharedPreferences preferences = this.pictureSharingActivity.getSharedPreferences("adventure", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      this.pictureSharingActivity.qqEnabled = !preferences.getBoolean("qq", true);
      editor.putBoolean("qq", this.pictureSharingActivity.qqEnabled);
      editor.commit();
      if (!this.pictureSharingActivity.qqEnabled)
        this.pictureSharingActivity.tencentIcon.setImageResource(R.drawable.tencent_weibo_gray_icon);
      else
        this.pictureSharingActivity.tencentIcon.setImageResource(R.drawable.tencent_weibo_icon);
      return;
    }
    Toast.makeText(this.pictureSharingActivity.context, "请连接网络", Toast.LENGTH_SHORT).show();
  }
}
