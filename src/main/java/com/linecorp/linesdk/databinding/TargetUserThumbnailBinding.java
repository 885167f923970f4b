/*
 * Binds the target_user_thumbnail layout: a CircleImageView and a display-name text view under a
 * constraint layout root. Inflation and binding follow one path, inflate then bind. bind returns a
 * binding only when both children are found, and otherwise throws, naming the first missing id.
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.linecorp.linesdk.R;
import com.linecorp.linesdk.dialog.internal.CircleImageView;

public final class TargetUserThumbnailBinding implements ViewBinding {
	public final CircleImageView imageViewTargetUser;
	private final ConstraintLayout rootView;
	public final AppCompatTextView textViewDisplayName;

	private TargetUserThumbnailBinding(ConstraintLayout rootView,
			CircleImageView imageViewTargetUser, AppCompatTextView textViewDisplayName) {
		this.rootView = rootView;
		this.imageViewTargetUser = imageViewTargetUser;
		this.textViewDisplayName = textViewDisplayName;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static TargetUserThumbnailBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static TargetUserThumbnailBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflated without attaching so that bind sees this layout's root. When attachToParent is
		// true, the parent must be non-null for the addView call below.
		View root = inflater.inflate(R.layout.target_user_thumbnail, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static TargetUserThumbnailBinding bind(View rootView) {
		// Lookup order fixes which id is reported: if both views are absent, only
		// imageViewTargetUser is named, because the checks stop at the first null.
		int id = R.id.imageViewTargetUser;
		CircleImageView imageViewTargetUser = ViewBindings.findChildViewById(rootView, id);
		if (imageViewTargetUser != null) {
			id = R.id.textViewDisplayName;
			AppCompatTextView textViewDisplayName = ViewBindings.findChildViewById(rootView, id);
			if (textViewDisplayName != null) {
				return new TargetUserThumbnailBinding((ConstraintLayout) rootView, imageViewTargetUser, textViewDisplayName);
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
