/*
 * Stand-in for the Facebook SDK's LikeView (outside this project; a Like needs a Facebook sign-in).
 * It shows the word "Like" and keeps the object it likes.
 */
package com.facebook.share.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LikeView extends TextView {
	public enum ObjectType { PAGE }

	public enum AuxiliaryViewPosition { INLINE }

	public enum HorizontalAlignment { CENTER }

	private String mObjectId = null;

	public LikeView(Context context) {
		super(context);
		setText("Like");
	}

	public void setObjectIdAndType(String objectId, ObjectType objectType) {
		mObjectId = objectId;
	}

	public String getObjectId() {
		return mObjectId;
	}

	/** The stand-in shows no like count, so there is nothing to place beside the button. */
	public void setAuxiliaryViewPosition(AuxiliaryViewPosition position) {
	}

	public void setHorizontalAlignment(HorizontalAlignment alignment) {
		setGravity(Gravity.CENTER_HORIZONTAL);
	}
}
