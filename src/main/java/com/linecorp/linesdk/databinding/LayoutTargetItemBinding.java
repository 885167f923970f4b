/*
 * Binds one layout_target_item row: a check box, a CircleImageView and a text view inside a
 * constraint layout root. inflate inflates the layout and feeds it to bind, which finds the three
 * children by id in order. The binding is built only if all are present, so callers can use the
 * public fields without null checks.
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.linecorp.linesdk.R;
import com.linecorp.linesdk.dialog.internal.CircleImageView;

public final class LayoutTargetItemBinding implements ViewBinding {
	public final CheckBox checkBox;
	public final CircleImageView imageView;
	private final ConstraintLayout rootView;
	public final TextView textView;

	private LayoutTargetItemBinding(ConstraintLayout rootView, CheckBox checkBox,
			CircleImageView imageView, TextView textView) {
		this.rootView = rootView;
		this.checkBox = checkBox;
		this.imageView = imageView;
		this.textView = textView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static LayoutTargetItemBinding inflate(LayoutInflater inflater) {
		// Produces a detached row with no parent to supply layout params.
		return inflate(inflater, null, false);
	}

	public static LayoutTargetItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.layout_target_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static LayoutTargetItemBinding bind(View rootView) {
		int id = R.id.checkBox;
		CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
		if (checkBox != null) {
			id = R.id.imageView;
			CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
			if (imageView != null) {
				id = R.id.textView;
				TextView textView = ViewBindings.findChildViewById(rootView, id);
				if (textView != null) {
					// Requires the root to be a ConstraintLayout; any other root type makes this
					// cast throw ClassCastException.
					return new LayoutTargetItemBinding((ConstraintLayout) rootView, checkBox, imageView, textView);
				}
			}
		}
		// Uses the resource name of the id held when the checks stopped, which is the first
		// missing view in lookup order.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
