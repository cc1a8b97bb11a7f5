/*
 * Dialog button listener that ends the app at once: a press kills the current process by its own
 * pid, so no activity lifecycle callbacks run.
 */
package com.talbevia.activity;

import android.content.DialogInterface;
import android.os.Process;

final class ExitConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainActivity mainActivity;

  ExitConfirmListener(MainActivity paramMainActivity)
  {
    this.mainActivity = paramMainActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Process.killProcess(Process.myPid());
  }
}
