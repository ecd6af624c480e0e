/*
 * PopupWindow that calls its DismissListener each time dismiss() runs, after the superclass has
 * dismissed the window. The listener given to the constructor must be non-null, because dismiss()
 * calls it unchecked.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.widget.PopupWindow;

public class DismissListenerPopupWindow extends PopupWindow {

	private DismissListener listener;

	public DismissListenerPopupWindow(Context context,
			DismissListener listener) {
		super(context);
		this.listener = listener;
	}


	@Override
	public void dismiss() {
		super.dismiss();
		listener.dismissListener();

	}

	public interface DismissListener {
		 void dismissListener();
	}

}
