/*
 * Dialog button listener that holds a MainActivity reference; its onClick body is empty, so a
 * press runs no code of its own.
 */
package com.talbevia.activity;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final MainActivity mainActivity;

  DismissDialogListener(MainActivity paramMainActivity)
  {
    this.mainActivity = paramMainActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
