/*
 * Binds the activity_create_open_chat layout to typed fields. inflate builds the view tree and
 * passes it to bind, which looks up the app bar, container, progress bar and toolbar by id, then
 * returns an instance holding them with the layout root. Every field is final and set once in the
 * private constructor, so a binding exists only when all four views were found; otherwise bind
 * throws rather than return a partial result.
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.linecorp.linesdk.R;

public final class ActivityCreateOpenChatBinding implements ViewBinding {
	public final AppBarLayout appbar;
	public final ConstraintLayout container;
	public final ProgressBar progressBar;
	private final ConstraintLayout rootView;
	public final Toolbar toolbar;

	private ActivityCreateOpenChatBinding(ConstraintLayout rootView, AppBarLayout appbar,
			ConstraintLayout container, ProgressBar progressBar, Toolbar toolbar) {
		this.rootView = rootView;
		this.appbar = appbar;
		this.container = container;
		this.progressBar = progressBar;
		this.toolbar = toolbar;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static ActivityCreateOpenChatBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityCreateOpenChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflates with attachToRoot false, so the parent only supplies layout params. Attaching
		// is done by hand below so that bind receives the layout's own root rather than the
		// parent.
		View root = inflater.inflate(R.layout.activity_create_open_chat, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityCreateOpenChatBinding bind(View rootView) {
		// id is overwritten before each lookup, so when a lookup fails it still holds that view's
		// id for the error message; e.g. a missing container reports the container id.
		int id = R.id.appbar;
		AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
		if (appbar != null) {
			id = R.id.container;
			ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
			if (container != null) {
				id = R.id.progressBar;
				ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
				if (progressBar != null) {
					id = R.id.toolbar;
					Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
					if (toolbar != null) {
						return new ActivityCreateOpenChatBinding((ConstraintLayout) rootView, appbar, container,
								progressBar, toolbar);
					}
				}
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
