/*
 * Shows the feedback result as a toast; only success closes the screen, so after a failure the
 * user stays and can submit again.
 */
package com.dalrivo.news.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 意见反馈提交结果: 1 成功(提示并关闭), 2 失败(提示). */
final class IdeaBackHandler extends Handler {
	final IdeaBackActivity owner;

	IdeaBackHandler(IdeaBackActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			Toast.makeText(owner, "提交成功，感谢您的反馈！", Toast.LENGTH_SHORT).show();
			// closeWithTransition runs only after the success toast has been shown.
			owner.closeWithTransition();
			break;
		case 2:
			Toast.makeText(owner, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
