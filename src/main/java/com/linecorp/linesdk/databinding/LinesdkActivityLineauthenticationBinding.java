/*
 * Binds the linesdk_activity_lineauthentication layout, which exposes only its FrameLayout root
 * and no child views. inflate builds the tree and passes it to bind, which needs no id lookups.
 * The only checks are for a null root and, through the cast, for a FrameLayout root.
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.linecorp.linesdk.R;

public final class LinesdkActivityLineauthenticationBinding implements ViewBinding {
	private final FrameLayout rootView;

	private LinesdkActivityLineauthenticationBinding(FrameLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	public FrameLayout getRoot() {
		return this.rootView;
	}

	public static LinesdkActivityLineauthenticationBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static LinesdkActivityLineauthenticationBinding inflate(LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.linesdk_activity_lineauthentication, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static LinesdkActivityLineauthenticationBinding bind(View rootView) {
		// With no child lookups to perform, this null check is the only validation before the
		// cast.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		return new LinesdkActivityLineauthenticationBinding((FrameLayout) rootView);
	}
}
