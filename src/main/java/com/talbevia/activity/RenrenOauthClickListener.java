/*
 * Click handler for the Renren button on the Umeng sharing screen. With network and no Renren
 * authorization, it grays the icon and starts OAuth. Once the account is authorized, each click
 * flips the "renren" flag in the "adventure" preferences, copies it into renrenEnabled (which
 * ShareSubmitListener reads when picking targets) and sets the icon to match.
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

final class RenrenOauthClickListener
  implements View.OnClickListener
{
  final PictureSharingActivityViaUmeng pictureSharingActivity;

  RenrenOauthClickListener(PictureSharingActivityViaUmeng activity)
  {
    this.pictureSharingActivity = activity;
  }

  public final void onClick(View view)
  {
    if (NetworkUtils.isNetworkAvailable(this.pictureSharingActivity))
    {
      if (!UMInfoAgent.isOauthed(this.pictureSharingActivity.context, SHARE_MEDIA.RENREN))
      {
        // The icon stays gray until RenrenAuthListener reports success and restores the colored
        // icon.
        this.pictureSharingActivity.renrenIcon.setImageResource(R.drawable.renren_gray_icon);
        UMSocialService service = UMServiceFactory.getUMSocialService("renren oauth", RequestType.SOCIAL);
        service.doOauthVerify(this.pictureSharingActivity.context, SHARE_MEDIA.RENREN, new RenrenAuthListener(this));
        return;
      }
      SharedPreferences preferences = this.pictureSharingActivity.getSharedPreferences("adventure", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      // Toggle the stored switch.
      this.pictureSharingActivity.renrenEnabled = !preferences.getBoolean("renren", true);
      editor.putBoolean("renren", this.pictureSharingActivity.renrenEnabled);
      editor.commit();
      if (!this.pictureSharingActivity.renrenEnabled)
        this.pictureSharingActivity.renrenIcon.setImageResource(R.drawable.renren_gray_icon);
      else
        this.pictureSharingActivity.renrenIcon.setImageResource(R.drawable.renren_icon);
      return;
    }
    // Offline, an account that is already authorized can still be toggled the same way; only the
    // unauthorized offline case gets the network toast.
    if (UMInfoAgent.isOauthed(this.pictureSharingActivity.context, SHARE_MEDIA.RENREN))
    {
      SharedPreferences preferences = this.pictureSharingActivity.getSharedPreferences("adventure", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      this.pictureSharingActivity.renrenEnabled = !preferences.getBoolean("renren", true);
      editor.putBoolean("renren", this.pictureSharingActivity.renrenEnabled);
      editor.commit();
      if (!this.pictureSharingActivity.renrenEnabled)
        this.pictureSharingActivity.renrenIcon.setImageResource(R.drawable.renren_gray_icon);
      else
        this.pictureSharingActivity.renrenIcon.setImageResource(R.drawable.renren_icon);
      return;
    }
    Toast.makeText(this.pictureSharingActivity.context, "请连接网络", Toast.LENGTH_SHORT).show();
  }
}
