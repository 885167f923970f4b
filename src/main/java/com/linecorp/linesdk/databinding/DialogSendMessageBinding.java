/*
 * Binds the dialog_send_message layout, giving typed access to its confirm button, header,
 * horizontal scroll view, target user list, tab layout and view pager. Both inflate overloads end
 * in bind, which looks up the six views in a fixed order and builds the binding only when every
 * one is present. The first view not found aborts with an exception naming its id. The root is
 * stored privately and exposed through getRoot.
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.linecorp.linesdk.R;

public final class DialogSendMessageBinding implements ViewBinding {
	public final AppCompatButton buttonConfirm;
	public final AppCompatTextView header;
	public final HorizontalScrollView horizontalScrollView;
	public final LinearLayout linearLayoutTargetUserList;
	private final ConstraintLayout rootView;
	public final TabLayout tabLayout;
	public final ViewPager viewPager;

	private DialogSendMessageBinding(ConstraintLayout rootView, AppCompatButton buttonConfirm,
			AppCompatTextView header, HorizontalScrollView horizontalScrollView,
			LinearLayout linearLayoutTargetUserList, TabLayout tabLayout, ViewPager viewPager) {
		this.rootView = rootView;
		this.buttonConfirm = buttonConfirm;
		this.header = header;
		this.horizontalScrollView = horizontalScrollView;
		this.linearLayoutTargetUserList = linearLayoutTargetUserList;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static DialogSendMessageBinding inflate(LayoutInflater inflater) {
		// Shortcut for inflating without a parent: the result is detached, and its root's XML
		// layout params have no parent to resolve against.
		return inflate(inflater, null, false);
	}

	public static DialogSendMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.dialog_send_message, parent, false);
		if (attachToParent) {
			// parent must be non-null when attachToParent is true. It is attached here rather than
			// through the inflater so that bind below gets the inflated root, not the parent.
			parent.addView(root);
		}
		return bind(root);
	}

	public static DialogSendMessageBinding bind(View rootView) {
		int id = R.id.buttonConfirm;
		AppCompatButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
		if (buttonConfirm != null) {
			id = R.id.header;
			AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
			if (header != null) {
				id = R.id.horizontalScrollView;
				HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
				if (horizontalScrollView != null) {
					id = R.id.linearLayoutTargetUserList;
					LinearLayout linearLayoutTargetUserList = ViewBindings.findChildViewById(rootView, id);
					if (linearLayoutTargetUserList != null) {
						id = R.id.tabLayout;
						TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
						if (tabLayout != null) {
							id = R.id.viewPager;
							ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
							if (viewPager != null) {
								// The root is cast to ConstraintLayout, so binding a view tree
								// whose root is another type fails with ClassCastException even if
								// all six children exist.
								return new DialogSendMessageBinding((ConstraintLayout) rootView, buttonConfirm, header, horizontalScrollView, linearLayoutTargetUserList, tabLayout, viewPager);
							}
						}
					}
				}
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
