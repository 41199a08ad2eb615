package com.galbelor.ldzy.mi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import billing.BillingService;

/**
 * Purchase prompt for one item: the item's text from Constant.TIP, then the billing service's
 * answer for Constant.FREE_CODE handed to MyGameCanvas.paySuccess. Cancelling answers unpaid.
 */
public class PayScreen implements Constant {
	private final int idx;

	public PayScreen(int idx) {
		this.idx = idx;
	}

	/** Shows the prompt; GameActivity calls this on the main thread. */
	public void show(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(TIP[idx]);
		builder.setTitle("提示");
		// Not cancelable, so the prompt closes only through a button, and each button always
		// reports to paySuccess.
		builder.setCancelable(false);
		builder.setPositiveButton(Tip_str[1], new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The billing answer, paid or not, goes to the game together with the item index.
				MyGameCanvas.myGameCanvas.paySuccess(BillingService.pay(FREE_CODE[idx]), idx);
			}
		});
		builder.setNegativeButton(Tip_str[6], new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MyGameCanvas.myGameCanvas.paySuccess(false, idx);
			}
		});
		builder.create().show();
	}
}
