/*
 * Sends nothing over a network: the send listener is set after show() so an empty message keeps
 * the dialog open.
 */
package com.umeng.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for Umeng's feedback service, which can't be had here. The feedback server is a file:
 * each message is appended, with its time, to feedback.txt in the app's files folder.
 */
public final class UMFeedbackService {

	public static void openUmengFeedbackSDK(final Activity activity) {
		final EditText input = new EditText(activity);
		input.setHint("请输入你的意见和建议");
		final AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("用户反馈")
				.setView(input)
				.setPositiveButton("发送", null)
				.setNegativeButton("取消", null)
				.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String text = input.getText().toString().trim();
				if (text.length() == 0) {
					Toast.makeText(activity, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\t" + text + "\n";
				try (OutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "feedback.txt"), true)) {
					out.write(line.getBytes("UTF-8"));
					Toast.makeText(activity, "反馈已发送，谢谢", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				} catch (IOException e) {
					Toast.makeText(activity, "反馈发送失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
